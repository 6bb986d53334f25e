/*
 * Evaluates by passing the reader given at construction to the subclass's readFlag(), so repeated
 * evaluations share one reader and its position.
 */
package uteis;

import java.io.BufferedReader;
import java.io.IOException;

public abstract class BufferedBooleanSource extends BooleanSource {
	
		private BufferedReader reader;
		
		public BufferedBooleanSource(BufferedReader reader) {
			this.reader = reader;
		}
		
		public abstract boolean readFlag(BufferedReader reader) throws IOException;
		
		@Override
		public boolean evaluate() throws IOException {
			
			return readFlag(reader);
		}

	}
