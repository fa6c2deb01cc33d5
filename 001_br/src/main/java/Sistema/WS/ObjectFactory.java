/*
 * JAXB registry for the Log service's message beans. The no-argument create methods return new,
 * empty Printerready and PrinterreadyResponse beans, while the XmlElementDecl methods wrap a given
 * bean in a JAXBElement named by one of four static QNames, letting JAXB marshal it as the
 * matching request or response element.
 */
package Sistema.WS;

import Sistema.Model.Financiamento;
import Sistema.View.TecladoNumericoPdv;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName is built once when the class loads, from two decodificar calls in other classes,
     * and is shared by every JAXBElement the matching method creates.
     */
    private final static QName _PrinterreadyResponse_QNAME = new QName(Financiamento.decodificar(""), TecladoNumericoPdv.decodificar(""));
    private final static QName _Printerready_QNAME = new QName(Financiamento.decodificar(""), TecladoNumericoPdv.decodificar(""));
    private final static QName _PedidoAutorizacaoEcfResponse_QNAME = new QName(Financiamento.decodificar(""), TecladoNumericoPdv.decodificar(""));
    private final static QName _PedidoAutorizacaoEcf_QNAME = new QName(Financiamento.decodificar(""), TecladoNumericoPdv.decodificar(""));

    public ObjectFactory() {
    }

    public Printerready createPrinterready() {
        return new Printerready();
    }

    public PrinterreadyResponse createPrinterreadyResponse() {
        return new PrinterreadyResponse();
    }

    @XmlElementDecl(namespace = "http://Log/", name = "printerreadyResponse")
    public JAXBElement<PrinterreadyResponse> createPrinterreadyResponse(PrinterreadyResponse value) {
        // Passing null as the scope makes this a global element rather than one local to a
        // containing type.
        return new JAXBElement<PrinterreadyResponse>(_PrinterreadyResponse_QNAME, PrinterreadyResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://Log/", name = "printerready")
    public JAXBElement<Printerready> createPrinterready(Printerready value) {
        return new JAXBElement<Printerready>(_Printerready_QNAME, Printerready.class, null, value);
    }

    @XmlElementDecl(namespace = "http://Log/", name = "pedidoAutorizacaoEcfResponse")
    public JAXBElement<PedidoAutorizacaoResponse> createPedidoAutorizacaoEcfResponse(PedidoAutorizacaoResponse value) {
        // The pedidoAutorizacaoEcfResponse element is carried by the PedidoAutorizacaoResponse
        // bean, whose only content is its return string.
        return new JAXBElement<PedidoAutorizacaoResponse>(_PedidoAutorizacaoEcfResponse_QNAME, PedidoAutorizacaoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://Log/", name = "pedidoAutorizacaoEcf")
    public JAXBElement<PedidoAutorizacaoEcf> createPedidoAutorizacaoEcf(PedidoAutorizacaoEcf value) {
        return new JAXBElement<PedidoAutorizacaoEcf>(_PedidoAutorizacaoEcf_QNAME, PedidoAutorizacaoEcf.class, null, value);
    }

}
