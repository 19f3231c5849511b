/*
 * Pairs a reflected Field with a label string, held in two public, mutable fields.
 */
package unnamed;

import java.lang.reflect.Field;

public class FieldEntry {
    public String label;
    public Field field;

    public FieldEntry(Field field, String label) {
        this.label = label;
        this.field = field;
    }
}
