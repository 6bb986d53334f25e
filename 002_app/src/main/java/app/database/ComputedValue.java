/*
 * Supplies its value by passing the stored Validator to PostgresServer.executeBulkOperation, so
 * the operation runs again on every value() call.
 */
package app.database;

import uteis.ObjectValidator;
import uteis.Validator;

final class ComputedValue extends ObjectValidator {

        final Validator supplier;

        ComputedValue(Validator s) {
            super();
            supplier = s;
        }

        @Override
        public Object value() {
            return PostgresServer.executeBulkOperation(supplier);
        }
    }
