// Stand-in for the cn.Misalia library: marks a SubCommand method as the subcommand cmd.
package cn.Misalia.Library.Annotation.Command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CommandAnntation {
	String cmd();

	String describe() default "";
}
