/*
 * Adapts an Axis2 ADB data source so that serializing it writes the wrapped
 * SomethingiswrongResponseE element under that type's MY_QNAME, using the OMFactory given at
 * construction.
 */
package br.telnerio.commons.core.logtracker;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class SomethingIsWrongResponseDataSource extends ADBDataSource {
        private final OMFactory factory;

        SomethingIsWrongResponseDataSource(LogStub.SomethingiswrongResponseE outer, ADBBean e, QName qName, OMFactory factory) {
            super(e, qName);
            this.factory = factory;
            // Rejects a null outer element at construction, so a missing element fails here
            // instead of later inside serialize.
            Objects.requireNonNull(outer);
            this.outer = outer;
        }

        @Override
        public void serialize(MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            this.outer.serialize(LogStub.SomethingiswrongResponseE.MY_QNAME,this.factory,xmlWriter);
        }

        private final LogStub.SomethingiswrongResponseE outer;
    }
