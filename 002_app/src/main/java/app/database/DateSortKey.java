/*
 * Produces an int by formatting the date with the given format, encrypting that text with
 * VariableStore.codec and passing it to VariableStore.updateIdValue under id 23, then returning
 * that method's result; this runs on every computeValue call.
 */
package app.database;

import java.text.SimpleDateFormat;
import java.util.Date;

import uteis.IntegerValidator;

final class DateSortKey extends IntegerValidator {

        final SimpleDateFormat format;
        final Date date;

        DateSortKey(SimpleDateFormat fmt, Date dt) {
            super();
            format = fmt;
            date = dt;
        }

        @Override
        public int computeValue() {
            return VariableStore.updateIdValue(23, VariableStore.codec.encrypt(format.format(date)));
        }
    }
