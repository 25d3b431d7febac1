package app.restrictions;

import com.zebra.oemconfig.common.MainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

// MainActivity's error-list type
public class TypeHelper extends TypeKey<ArrayList<Error>> {
    public TypeHelper(MainActivity activity) {
    }

    /**
     * This is ArrayList<Error> as a ParameterizedType, from the class's type argument.
     */
    public Type listType() {
        return getType();
    }
}
