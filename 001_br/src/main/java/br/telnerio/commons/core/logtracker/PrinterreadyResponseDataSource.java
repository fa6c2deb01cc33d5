/*
 * Adapts a LogStub.PrinterreadyResponse bean to Axis2's ADB data source API: the constructor keeps
 * the bean and an OMFactory, and serialize forwards them with the caller's element name to the
 * bean's own serialize method.
 */
package br.telnerio.commons.core.logtracker;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class PrinterreadyResponseDataSource extends
        ADBDataSource {

        private final OMFactory factory;
        /**
         * The bean that does the actual writing; this class only forwards calls to it.
         */
        private final LogStub.PrinterreadyResponse outer;

        PrinterreadyResponseDataSource(LogStub.PrinterreadyResponse outer,
                                    ADBBean bean, QName elementQName,
                                    OMFactory factory) {
            super(bean, elementQName);
            this.factory = factory;
            this.outer = outer;
        }

        public void serialize(MTOMAwareXMLStreamWriter xmlWriter)
                throws XMLStreamException {
            // Uses the inherited parentQName, which is set from the constructor's elementQName, so
            // the caller picks the element name.
            this.outer.serialize(this.parentQName,factory,xmlWriter);
        }
}
