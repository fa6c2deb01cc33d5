/*
 * Adapts a LogStub.PrinterreadyE bean to Axis2's ADB data source API: the constructor stores the
 * bean and an OMFactory, and serialize passes them, with a fixed element name, to the bean's own
 * serialize method.
 */
package br.telnerio.commons.core.logtracker;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class PrinterreadyEDataSource extends
        ADBDataSource {

        private final OMFactory factory;
        private final LogStub.PrinterreadyE outer;

        PrinterreadyEDataSource(LogStub.PrinterreadyE outer,
                                    ADBBean bean, QName elementQName,
                                    OMFactory factory) {
            super(bean, elementQName);
            this.factory = factory;
            this.outer = outer;
        }

        public void serialize(MTOMAwareXMLStreamWriter xmlWriter)
                throws XMLStreamException {
            // Writes under MY_QNAME instead of the inherited parentQName, so the constructor's
            // elementQName does not change the element name.
            this.outer.serialize(LogStub.PrinterreadyE.MY_QNAME,factory,xmlWriter);
        }
}
