/*
 * Jackson annotation introspector that lets PdvConfProperty set a property's name for both writing
 * and reading, and falls back to Jackson's standard annotation handling when the annotation is
 * absent.
 */
package br.telnerio.commons.core.util.uniplusGo;

import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

public class PdvConfPropertyAnnotationIntrospector extends JacksonAnnotationIntrospector {

    @Override
    public PropertyName findNameForSerialization(Annotated a) {
        // The annotation is checked before the parent is consulted, so a field carrying both
        // PdvConfProperty and JsonProperty takes the PdvConfProperty name.
        PdvConfProperty annotation = a.getAnnotation(PdvConfProperty.class);
        if (annotation != null) {
            return PropertyName.construct(annotation.value());
        }
        return super.findNameForSerialization(a);
    }

    @Override
    public PropertyName findNameForDeserialization(Annotated a) {
        // Mirrors the serialization lookup, so a field is read under the same name it is written
        // with.
        PdvConfProperty annotation = a.getAnnotation(PdvConfProperty.class);
        if (annotation != null) {
            return PropertyName.construct(annotation.value());
        }
        return super.findNameForDeserialization(a);
    }
}
