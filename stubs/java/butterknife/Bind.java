/** Stand-in for the ButterKnife 7 annotation butterknife.Bind (com.jakewharton:butterknife:7.x), which the served ButterKnife 8.8.1 lacks: only the annotation. The app's checked-in *_ViewBinding classes do the binding. */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field bound to the view with the given id (or one of the ids, for a list). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
