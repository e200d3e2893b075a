/*
 * Small object utilities. firstNonNull returns the first argument that is not null. ToStringHelper
 * builds a "Name{field=value, ...}" string from a linked list of name-value holders appended in
 * call order.
 */
package lib.common.shared.support.core.internal;

import java.util.Arrays;

public final class ObjectHelper {
   public static <T> T firstNonNull(T first, T second) {
      if (first != null) {
         return first;
      } else if (second != null) {
         return second;
      } else {
         // Fails only when both arguments are null; a non-null first argument is returned without
         // looking at the second.
         throw new NullPointerException("Both parameters are null");
      }
   }

   public static ObjectHelper.ToStringHelper toStringHelper(Object self) {
      // Only the simple class name is used, so a class Foo in any package prints as Foo{...}.
      return new ObjectHelper.ToStringHelper(self.getClass().getSimpleName());
   }

   public static final class ToStringHelper {
      public final String className;
      /**
       * Empty head node; real entries start at head.next, so appending never needs a special case
       * for the first entry.
       */
      public final ObjectHelper.ToStringHelper.ValueHolder head = new ObjectHelper.ToStringHelper.ValueHolder();
      /**
       * No setter is present, so null skipping happens only when this public field is set
       * directly.
       */
      public boolean omitNulls = false;
      public ObjectHelper.ToStringHelper.ValueHolder tail = this.head;

      public ToStringHelper(String className) {
         this.className = className;
      }

      /**
       * Primitive values are stored as strings through addValue. Note the argument order differs:
       * addInt and addLong take the value first, addBoolean takes the name first.
       */
      public final void addInt(int value, String name) {
         this.addValue(name, String.valueOf(value));
      }

      public final void addLong(long value, String name) {
         this.addValue(name, String.valueOf(value));
      }

      public final void addObject(Object value, String name) {
         // Objects use a plain holder, so they are left out when omitNulls is on and the value is
         // null.
         ObjectHelper.ToStringHelper.ValueHolder holder = new ObjectHelper.ToStringHelper.ValueHolder();
         this.tail.next = holder;
         this.tail = holder;
         holder.value = value;
         holder.name = name;
      }

      public final void addBoolean(String name, boolean value) {
         this.addValue(name, String.valueOf(value));
      }

      public final void addValue(String name, String value) {
         // Primitive entries use the extra holder type, which toString prints even when skipping
         // nulls.
         ObjectHelper.ToStringHelper.ValueHolder holder = new ObjectHelper.ToStringHelper.ExtraValueHolder();
         this.tail.next = holder;
         this.tail = holder;
         holder.value = value;
         holder.name = name;
      }

      @Override
      public final String toString() {
         boolean skipNulls = this.omitNulls;
         StringBuilder builder = new StringBuilder(32);
         builder.append(this.className);
         builder.append('{');
         ObjectHelper.ToStringHelper.ValueHolder holder = this.head.next;
         String separator = "";

         while(holder != null) {
            Object value = holder.value;
            // An entry is printed if it is an extra holder, has a non-null value, or nulls are not
            // skipped. With no skipping, addObject(null, "b") after addInt(1, "a") gives Foo{a=1,
            // b=null}.
            if (holder instanceof ObjectHelper.ToStringHelper.ExtraValueHolder || value != null || !skipNulls) {
               builder.append(separator);
               // The separator is empty before the first printed entry and ", " afterwards, so
               // skipped entries add no stray commas.
               separator = ", ";
               String name = holder.name;
               // A null name prints the value alone, without "=".
               if (name != null) {
                  builder.append(name);
                  builder.append('=');
               }

               if (value == null || !value.getClass().isArray()) {
                  builder.append(value);
               } else {
                  // deepToString wraps the array in brackets; strip them
                  name = Arrays.deepToString(new Object[]{value});
                  // For an int array {1, 2}, deepToString gives "[[1, 2]]" and trimming one
                  // character from each end leaves "[1, 2]".
                  builder.append(name, 1, name.length() - 1);
               }
            }

            holder = holder.next;
         }

         builder.append('}');
         return builder.toString();
      }

      public static final class ExtraValueHolder extends ObjectHelper.ToStringHelper.ValueHolder {
      }

      public static class ValueHolder {
         public String name;
         public Object value;
         public ObjectHelper.ToStringHelper.ValueHolder next;
      }
   }
}
