/*
 * Converts LocalDateTime values to and from XML element text for XStream, using the same UtilNFSe
 * pattern in both directions so a written value reads back.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.time.LocalDateTime;

public class XStreamLocalDateTimeConverter implements Converter {

    public XStreamLocalDateTimeConverter() {
    }

    /**
     * Answers true for any class, so XStream offers this converter every type it checks.
     */
    public boolean canConvert(Class clazz) {
        return true;
    }

    public void marshal(Object object, HierarchicalStreamWriter writer, MarshallingContext context) {
        // Casts the value to LocalDateTime; the pattern must match the one in unmarshal.
        writer.setValue(UtilNFSe.localDate2String(((LocalDateTime) object), "yyyy-MM-dd HH:mm:ss"));
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // Parses the element text with the pattern used when writing.
        return UtilNFSe.string2LocalDateTime(reader.getValue(), "yyyy-MM-dd HH:mm:ss");
    }
}
