/*
 * Builds the value on the first get() under this object's lock and returns it afterwards; a null
 * from create() is retried next time.
 */
package unnamed;

public abstract class LazyValue<T> {
   public T value;

   public abstract T create();

   public final T get() {
      synchronized(this) {
         if (this.value == null) {
            this.value = this.create();
         }

         return this.value;
      }
   }
}
