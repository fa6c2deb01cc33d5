/*
 * Adapts a LogStub.PrinterreadyResponseE bean to Axis2's ADB data source API: the constructor
 * keeps the bean and an OMFactory, and serialize hands them, with a fixed element name, to the
 * bean's own serialize method.
 */
package br.telnerio.commons.core.logtracker;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class PrinterreadyResponseEDataSource extends
        ADBDataSource {

        /**
         * Stored only so it can be passed to the bean's serialize; no nodes are built here.
         */
        private final OMFactory factory;
        private final LogStub.PrinterreadyResponseE outer;

        PrinterreadyResponseEDataSource(LogStub.PrinterreadyResponseE outer,
                                    ADBBean bean, QName elementQName,
                                    OMFactory factory) {
            super(bean, elementQName);
            this.factory = factory;
            this.outer = outer;
        }

        public void serialize(MTOMAwareXMLStreamWriter xmlWriter)
                throws XMLStreamException {
            // MY_QNAME takes the place of the inherited parentQName, so the element name depends
            // on the bean type, not on the constructor's elementQName.
            this.outer.serialize(LogStub.PrinterreadyResponseE.MY_QNAME,factory,xmlWriter);
        }
}
