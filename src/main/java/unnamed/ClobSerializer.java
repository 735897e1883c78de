/*
 * Fastjson serializer that writes a java.sql.Clob as one JSON string by reading its whole
 * character stream into memory. A null becomes JSON null, and the shared instance holds no state.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.sql.Clob;
import java.sql.SQLException;

public class ClobSerializer implements ObjectSerializer {
   public static final ClobSerializer instance = new ClobSerializer();

   @Override
   public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
      try {
         if (object == null) {
            serializer.writeNull();
            return;
         }

         Reader reader = ((Clob)object).getCharacterStream();
         StringBuilder builder = new StringBuilder();
         try {
            char[] buffer = new char[2048];
            while(true) {
               // Reads up to 2048 chars per pass and stops only on a negative count, so a
               // 5000-char Clob takes three reads plus the end-of-stream read.
               int read = reader.read(buffer, 0, buffer.length);
               if (read < 0) {
                  break;
               }
               builder.append(buffer, 0, read);
            }
         } catch (Exception e) {
            // Reader errors become JSONException, and the finally block closes the reader either
            // way.
            throw new JSONException("read string from reader error", e);
         } finally {
            reader.close();
         }

         String text = builder.toString();
         serializer.write(text);
      } catch (SQLException e) {
         throw new IOException("write clob error", e);
      }
   }
}
