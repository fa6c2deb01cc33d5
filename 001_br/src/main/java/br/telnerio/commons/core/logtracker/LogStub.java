/*
 * Sends the seven operations of a SOAP log service and turns each reply into a typed object. Every
 * operation method takes an E bean, which carries the element's name, wrapping a content bean,
 * which carries the child fields. It turns that bean into a request element and passes it to
 * chamar, which sends it through the one ServiceClient and hands the reply element to fromOM.
 * fromOM runs the Factory.parse matching the expected class. Writing goes from serialize to
 * escreverCampo, one child element per non-null string field, all in NAMESPACE. Reading goes from
 * Factory.parse to lerCampos, which collects child texts by local name.
 */
package br.telnerio.commons.core.logtracker;

import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBException;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLSerializer;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

/**
 * SOAP client of the log web service (document/literal, one element per operation): each operation sends its
 * request element and reads the answer element, whose content is the _return text.
 */
public class LogStub extends Stub {

    /**
     * Namespace of every element this stub writes and of every MY_QNAME. No Factory.parse checks
     * the element's name or namespace, and lerCampos matches children by local name only, so a
     * reply in another namespace still parses.
     */
    static final String NAMESPACE = "http://logtracker.ws";

    protected HashMap faultExceptionNameMap = new HashMap();
    protected HashMap faultExceptionClassNameMap = new HashMap();
    protected HashMap faultMessageMap = new HashMap();

    /**
     * Creates a ServiceClient with Axis2's default configuration and sets targetEndpoint as the
     * destination in its options. Every operation method sends through this single client, so the
     * endpoint chosen here applies to all seven operations. Any AxisFault comes from building the
     * ServiceClient.
     */
    public LogStub(String targetEndpoint) throws AxisFault {
        this._serviceClient = new ServiceClient();
        this._serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    /**
     * Turns hello0 into the request element and sends it through chamar. HelloE.getOMElement uses
     * its own MY_QNAME, so the QName passed here only matches it. The cast holds because fromOM,
     * given HelloResponseE.class, returns a HelloResponseE or throws. The reply text is read
     * through getHelloResponse().get_return(), which is null when the reply has no _return child.
     */
    public HelloResponseE hello(HelloE hello0) throws RemoteException {
        return (HelloResponseE) chamar(hello0.getOMElement(HelloE.MY_QNAME, OMAbstractFactory.getOMFactory()), HelloResponseE.class);
    }

    /**
     * Same path as hello with the iamhere element; the request carries only the me field, and the
     * reply's _return text lands in IamhereResponse.
     */
    public IamhereResponseE iamhere(IamhereE iamhere0) throws RemoteException {
        return (IamhereResponseE) chamar(iamhere0.getOMElement(IamhereE.MY_QNAME, OMAbstractFactory.getOMFactory()), IamhereResponseE.class);
    }

    /**
     * Same path as hello with the isitok element, whose request carries me and dependents; a null
     * field is left out of the request rather than sent empty.
     */
    public IsitokResponseE isitok(IsitokE isitok0) throws RemoteException {
        return (IsitokResponseE) chamar(isitok0.getOMElement(IsitokE.MY_QNAME, OMAbstractFactory.getOMFactory()), IsitokResponseE.class);
    }

    /**
     * Same path as hello with the mensagem element, whose request carries me and numero as
     * strings; numero is sent as text exactly as set, with no number check here.
     */
    public MensagemResponseE mensagem(MensagemE mensagem0) throws RemoteException {
        return (MensagemResponseE) chamar(mensagem0.getOMElement(MensagemE.MY_QNAME, OMAbstractFactory.getOMFactory()), MensagemResponseE.class);
    }

    /**
     * Same path as hello with the pedidoAutorizacaoEcf element; its request carries only pedido
     * and, unlike the others, no me field.
     */
    public PedidoAutorizacaoEcfResponseE pedidoAutorizacaoEcf(PedidoAutorizacaoEcfE pedidoAutorizacaoEcf0) throws RemoteException {
        return (PedidoAutorizacaoEcfResponseE) chamar(pedidoAutorizacaoEcf0.getOMElement(PedidoAutorizacaoEcfE.MY_QNAME, OMAbstractFactory.getOMFactory()), PedidoAutorizacaoEcfResponseE.class);
    }

    /**
     * Same path as hello with the printerready element and the single me field; the reply is read
     * as PrinterreadyResponseE.
     */
    public PrinterreadyResponseE printerready(PrinterreadyE printerready0) throws RemoteException {
        return (PrinterreadyResponseE) chamar(printerready0.getOMElement(PrinterreadyE.MY_QNAME, OMAbstractFactory.getOMFactory()), PrinterreadyResponseE.class);
    }

    /**
     * Same path as hello with the somethingiswrong element, whose request carries me and history;
     * the reply's _return text ends up in SomethingiswrongResponse.
     */
    public SomethingiswrongResponseE somethingiswrong(SomethingiswrongE somethingiswrong0) throws RemoteException {
        return (SomethingiswrongResponseE) chamar(somethingiswrong0.getOMElement(SomethingiswrongE.MY_QNAME, OMAbstractFactory.getOMFactory()), SomethingiswrongResponseE.class);
    }

    /**
     * Shared by all seven operation methods. It sends one request element, parses the reply into
     * tipoResposta and releases the transport whether or not either step fails. Any parse failure
     * reaches the caller as the AxisFault that fromOM makes.
     */
    private Object chamar(OMElement requisicao, Class<?> tipoResposta) throws AxisFault {
        try {
            // Blocks until the service answers. With Axis2 the reply is the first element of the
            // SOAP body, and a SOAP fault from the service is thrown as AxisFault.
            OMElement resposta = this._serviceClient.sendReceive(requisicao);
            // Parsing runs inside the try because fromOM reads the reply without caching. The
            // reply must be fully read before the finally block releases the transport it is read
            // from.
            return fromOM(resposta, tipoResposta, null);
        } finally {
            // Runs after success and after failure alike, so each call returns the client's
            // transport before the next operation reuses the same ServiceClient.
            this._serviceClient.cleanupTransport();
        }
    }

    /**
     * Builds a map from prefix to namespace URI for each namespace declared on the envelope
     * element itself. If one prefix appears twice, the later declaration overwrites the earlier
     * one in the map.
     */
    Map getEnvelopeNamespaces(SOAPEnvelope env) {
        Map returnMap = new HashMap();
        Iterator namespaceIterator = env.getAllDeclaredNamespaces();
        while (namespaceIterator.hasNext()) {
            OMNamespace ns = (OMNamespace) namespaceIterator.next();
            returnMap.put(ns.getPrefix(), ns.getNamespaceURI());
        }
        return returnMap;
    }

    /**
     * Chooses the parser by exact class equality, so a subclass of a listed type matches none of
     * the checks. With a null type, every equals returns false and the method returns null.
     */
    Object fromOM(OMElement param, Class type, Map extraNamespaces) throws AxisFault {
        try {
            // Without caching, the element's tree is not built as it is read. That is why chamar
            // parses the reply once, before the transport is cleaned up.
            XMLStreamReader reader = param.getXMLStreamReaderWithoutCaching();
            // Each of the fourteen bean types, requests and replies, has its own check. Only the
            // reply types are reached from chamar, but every type parses the same way through its
            // Factory.
            if (HelloE.class.equals(type)) {
                return HelloE.Factory.parse(reader);
            }
            if (HelloResponseE.class.equals(type)) {
                return HelloResponseE.Factory.parse(reader);
            }
            if (IamhereE.class.equals(type)) {
                return IamhereE.Factory.parse(reader);
            }
            if (IamhereResponseE.class.equals(type)) {
                return IamhereResponseE.Factory.parse(reader);
            }
            if (IsitokE.class.equals(type)) {
                return IsitokE.Factory.parse(reader);
            }
            if (IsitokResponseE.class.equals(type)) {
                return IsitokResponseE.Factory.parse(reader);
            }
            if (MensagemE.class.equals(type)) {
                return MensagemE.Factory.parse(reader);
            }
            if (MensagemResponseE.class.equals(type)) {
                return MensagemResponseE.Factory.parse(reader);
            }
            if (PedidoAutorizacaoEcfE.class.equals(type)) {
                return PedidoAutorizacaoEcfE.Factory.parse(reader);
            }
            if (PedidoAutorizacaoEcfResponseE.class.equals(type)) {
                return PedidoAutorizacaoEcfResponseE.Factory.parse(reader);
            }
            if (PrinterreadyE.class.equals(type)) {
                return PrinterreadyE.Factory.parse(reader);
            }
            if (PrinterreadyResponseE.class.equals(type)) {
                return PrinterreadyResponseE.Factory.parse(reader);
            }
            if (SomethingiswrongE.class.equals(type)) {
                return SomethingiswrongE.Factory.parse(reader);
            }
            if (SomethingiswrongResponseE.class.equals(type)) {
                return SomethingiswrongResponseE.Factory.parse(reader);
            }
        } catch (Exception e) {
            // Wraps whatever the parse throws, including XMLStreamException, ADBException or a
            // runtime exception, so callers see a single exception type, AxisFault.
            throw AxisFault.makeFault(e);
        }
        // Reached only when type matches none of the fourteen classes; for example fromOM(element,
        // String.class, null) returns null without reading the element.
        return null;
    }

    /**
     * Writes one child field as a text-only element. A null value writes nothing, so a null field
     * is left out, while an empty string writes an empty element. When read back, lerCampos
     * returns null and "" for these two cases, so the difference between them survives a round
     * trip.
     */
    static void escreverCampo(MTOMAwareXMLStreamWriter xmlWriter, String nome, String valor) throws XMLStreamException {
        if (valor == null) {
            return;
        }
        // Gives no prefix, so the NAMESPACE binding has to be in scope already. The caller's
        // writeDefaultNamespace on the parent provides it, and the child comes out unprefixed.
        xmlWriter.writeStartElement(NAMESPACE, nome);
        // writeCharacters escapes markup characters, so a value such as a<b is sent as text and
        // read back unchanged by getElementText.
        xmlWriter.writeCharacters(valor);
        xmlWriter.writeEndElement();
    }

    /**
     * Reader over the XML the bean writes.
     */
    static XMLStreamReader leitorDe(ADBBean bean, QName qName) throws XMLStreamException {
        // The bean is serialized into memory first. The returned reader reflects the bean as it
        // was at this call, and later setter calls do not change an already returned reader.
        StringWriter texto = new StringWriter();
        // A new factory is made on each call. The default StAX output factory does not repair
        // namespaces, which is why every content serialize declares its default namespace
        // explicitly.
        XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(texto);
        // Only the OMFactory and the wrapped writer are passed on. The E beans call this through
        // their content bean with MY_QNAME, so the text holds the full named element.
        bean.serialize(qName, OMAbstractFactory.getOMFactory(), new MTOMAwareXMLSerializer(writer));
        // Flushes the writer before the StringWriter's contents are read, so any buffered output
        // is part of the text parsed below.
        writer.flush();
        // The new reader starts at START_DOCUMENT, which lerCampos skips when it moves to the
        // first start tag.
        return XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(texto.toString()));
    }

    /**
     * Text of each child element of the element the reader is on (or reaches first), by local name.
     */
    static Map<String, String> lerCampos(XMLStreamReader reader) throws XMLStreamException {
        // Field name to text. A child element that is absent has no key, so callers' get returns
        // null for it.
        Map<String, String> campos = new HashMap<>();
        // Moves the reader onto the first start tag, such as the document start of a reader from
        // leitorDe. A reader already on a start tag is left where it is, and that element is the
        // one whose children are read.
        while (!reader.isStartElement() && reader.hasNext()) {
            reader.next();
        }
        // nivel is the depth below the element being read. Each child is consumed whole by
        // getElementText, so the END_ELEMENT met with nivel 0 is the outer element's own end tag.
        int nivel = 0;
        while (reader.hasNext()) {
            // Text, whitespace and comment events between children match neither branch and are
            // skipped.
            int evento = reader.next();
            if (evento == XMLStreamConstants.START_ELEMENT) {
                if (nivel == 0) {
                    String nome = reader.getLocalName();
                    // getElementText reads the child's text and leaves the reader on that child's
                    // end tag. Tracing <isitok><me>a</me><dependents>b</dependents></isitok> gives
                    // {me=a, dependents=b}, then the isitok end tag stops the loop. Under StAX, a
                    // child that holds elements makes getElementText throw. A repeated child name
                    // keeps the last text.
                    campos.put(nome, reader.getElementText());
                    continue;
                }
                nivel++;
            } else if (evento == XMLStreamConstants.END_ELEMENT) {
                if (nivel == 0) {
                    // Stops on the outer element's end tag and leaves the reader there, so any
                    // content after that element is not read here.
                    break;
                }
                nivel--;
            }
        }
        return campos;
    }

    /**
     * Content of the hello element.
     */
    public static class Hello implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The me child of the hello element; null leaves the child out of the request.
         */
        private String localMe;

        public String getMe() {
            return localMe;
        }

        public void setMe(String param) {
            this.localMe = param;
        }

        /**
         * Returns an element with the caller's name, backed by a HelloDataSource over this bean;
         * HelloE calls serialize instead and always uses its own name.
         */
        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new HelloDataSource(this, this, parentQName, factory), parentQName);
        }

        /**
         * Two-argument form required by ADBBean. The four-argument form does not read the flag, so
         * both write the same XML.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Writes <parentLocalName xmlns=NAMESPACE> with the me child when set. Only the local part
         * of parentQName is used, and the element is always placed in NAMESPACE.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            // Must come right after the start tag, before any child is written. It binds the
            // default namespace that escreverCampo's unprefixed children rely on.
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "me", localMe);
            xmlWriter.writeEndElement();
        }

        /**
         * Reader over a freshly serialized copy of this bean with qName as the element name; see
         * leitorDe for when changes are seen.
         */
        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * The reader may be on the hello element or before it. Only the me child is kept, and
             * any other child is read and dropped.
             */
            public static Hello parse(XMLStreamReader reader) throws Exception {
                Hello object = new Hello();
                Map<String, String> campos = lerCampos(reader);
                object.setMe(campos.get("me"));
                return object;
            }
        }
    }

    /**
     * The hello element.
     */
    public static class HelloE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Name of the request element. serialize writes it with a default namespace, so the ns1
         * prefix stored here does not appear in what serialize writes.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "hello", "ns1");

        /**
         * Content of the element. It has to be set before serializing or building a pull parser.
         */
        private Hello localHello;

        public Hello getHello() {
            return localHello;
        }

        public void setHello(Hello param) {
            this.localHello = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Ignores parentQName and always names the element hello, so the element sent is the
            // same whatever name the caller passes.
            return factory.createOMElement(new HelloEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // A HelloE with no content is refused when it is written, with an ADBException,
            // instead of being sent as an empty element.
            if (localHello == null) {
                throw new ADBException("hello cannot be null!");
            }
            // Hands MY_QNAME to the content, which writes the start tag itself. The result is
            // <hello xmlns=NAMESPACE><me>text</me></hello>, with no second wrapping element.
            localHello.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Delegates to the content with this element's name. It needs localHello to be set,
            // because the call is made on it.
            return localHello.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * Wrapper and content share one element. The same reader is passed on, and
             * Hello.Factory.parse reads the hello element's children.
             */
            public static HelloE parse(XMLStreamReader reader) throws Exception {
                HelloE object = new HelloE();
                object.setHello(Hello.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the helloResponse element.
     */
    public static class HelloResponse implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Text of the _return child in the reply. It is null when the reply has no such child and
         * "" when the child is empty.
         */
        private String local_return;

        public String get_return() {
            return local_return;
        }

        public void set_return(String param) {
            this.local_return = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Element under the caller's name, backed by a HelloResponseDataSource over this bean,
            // as for the request-side content beans.
            return factory.createOMElement(new HelloResponseDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Writes the reply shape, <name xmlns=NAMESPACE><_return>text</_return></name>. A null
         * _return leaves an element with no children.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "_return", local_return);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Reader over a freshly serialized copy of this reply content, named qName.
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Keeps only the _return child's text. A reply that holds extra children still parses,
             * and those children are dropped.
             */
            public static HelloResponse parse(XMLStreamReader reader) throws Exception {
                HelloResponse object = new HelloResponse();
                Map<String, String> campos = lerCampos(reader);
                object.set_return(campos.get("_return"));
                return object;
            }
        }
    }

    /**
     * The helloResponse element.
     */
    public static class HelloResponseE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Name of the reply element for hello. Parsing does not compare the received element's
         * name with it.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "helloResponse", "ns1");

        /**
         * Content read from the reply. It is set by Factory.parse and must be set before serialize
         * or getPullParser.
         */
        private HelloResponse localHelloResponse;

        public HelloResponse getHelloResponse() {
            return localHelloResponse;
        }

        public void setHelloResponse(HelloResponse param) {
            this.localHelloResponse = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always uses helloResponse as the element name, whatever parentQName is.
            return factory.createOMElement(new HelloResponseEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // Refuses to write a reply wrapper with no content, the same rule as on the request
            // side.
            if (localHelloResponse == null) {
                throw new ADBException("helloResponse cannot be null!");
            }
            // The content writes the helloResponse start tag, so the wrapper adds no element of
            // its own.
            localHelloResponse.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Needs localHelloResponse to be set; the reader shows helloResponse with its _return
            // child.
            return localHelloResponse.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * This is what fromOM calls for the hello reply. It reads the reply element's children
             * directly into a new HelloResponse.
             */
            public static HelloResponseE parse(XMLStreamReader reader) throws Exception {
                HelloResponseE object = new HelloResponseE();
                object.setHelloResponse(HelloResponse.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the iamhere element.
     */
    public static class Iamhere implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The me child of the iamhere request; null leaves it out.
         */
        private String localMe;

        public String getMe() {
            return localMe;
        }

        public void setMe(String param) {
            this.localMe = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new IamhereDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // Same layout as Hello: start tag in NAMESPACE with the caller's local name, then the
            // default namespace declaration, then the optional me child.
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "me", localMe);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Reads the me child only; it stays null when the child is missing.
             */
            public static Iamhere parse(XMLStreamReader reader) throws Exception {
                Iamhere object = new Iamhere();
                Map<String, String> campos = lerCampos(reader);
                object.setMe(campos.get("me"));
                return object;
            }
        }
    }

    /**
     * The iamhere element.
     */
    public static class IamhereE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Name of the iamhere request element; only its namespace and local name reach the XML
         * that serialize writes.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "iamhere", "ns1");

        private Iamhere localIamhere;

        public Iamhere getIamhere() {
            return localIamhere;
        }

        public void setIamhere(Iamhere param) {
            this.localIamhere = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always names the element iamhere, ignoring parentQName.
            return factory.createOMElement(new IamhereEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // No content means no element: ADBException when written.
            if (localIamhere == null) {
                throw new ADBException("iamhere cannot be null!");
            }
            // The content writes the iamhere start tag and its me child.
            localIamhere.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires localIamhere to be set.
            return localIamhere.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * Same reader for wrapper and content, so the iamhere element's children are read
             * once.
             */
            public static IamhereE parse(XMLStreamReader reader) throws Exception {
                IamhereE object = new IamhereE();
                object.setIamhere(Iamhere.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the iamhereResponse element.
     */
    public static class IamhereResponse implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The _return text of the iamhere reply; null if the child is missing.
         */
        private String local_return;

        public String get_return() {
            return local_return;
        }

        public void set_return(String param) {
            this.local_return = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new IamhereResponseDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Writes the single optional _return child under the caller's element name in NAMESPACE.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "_return", local_return);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Picks _return out of the children by local name.
             */
            public static IamhereResponse parse(XMLStreamReader reader) throws Exception {
                IamhereResponse object = new IamhereResponse();
                Map<String, String> campos = lerCampos(reader);
                object.set_return(campos.get("_return"));
                return object;
            }
        }
    }

    /**
     * The iamhereResponse element.
     */
    public static class IamhereResponseE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Reply element name for iamhere; not checked against what arrives.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "iamhereResponse", "ns1");

        private IamhereResponse localIamhereResponse;

        public IamhereResponse getIamhereResponse() {
            return localIamhereResponse;
        }

        public void setIamhereResponse(IamhereResponse param) {
            this.localIamhereResponse = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always uses iamhereResponse as the name.
            return factory.createOMElement(new IamhereResponseEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // Same null rule as the other wrappers: an empty wrapper is refused when written.
            if (localIamhereResponse == null) {
                throw new ADBException("iamhereResponse cannot be null!");
            }
            localIamhereResponse.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires the content to be set.
            return localIamhereResponse.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * Reached from fromOM for the iamhere reply. It wraps the parsed IamhereResponse.
             */
            public static IamhereResponseE parse(XMLStreamReader reader) throws Exception {
                IamhereResponseE object = new IamhereResponseE();
                object.setIamhereResponse(IamhereResponse.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the isitok element.
     */
    public static class Isitok implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * First field of the isitok request.
         */
        private String localMe;

        /**
         * Second field of the isitok request. It is written after me, and each of the two can be
         * left out on its own.
         */
        private String localDependents;

        public String getMe() {
            return localMe;
        }

        public void setMe(String param) {
            this.localMe = param;
        }

        public String getDependents() {
            return localDependents;
        }

        public void setDependents(String param) {
            this.localDependents = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new IsitokDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Writes me then dependents. With me null and dependents set, the request carries only
         * <dependents>. Parsing does not depend on child order, since lerCampos keys the children
         * by name.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "me", localMe);
            escreverCampo(xmlWriter, "dependents", localDependents);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Fills both fields from one pass over the children. A field whose child is missing
             * stays null.
             */
            public static Isitok parse(XMLStreamReader reader) throws Exception {
                Isitok object = new Isitok();
                Map<String, String> campos = lerCampos(reader);
                object.setMe(campos.get("me"));
                object.setDependents(campos.get("dependents"));
                return object;
            }
        }
    }

    /**
     * The isitok element.
     */
    public static class IsitokE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Name of the isitok request element.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "isitok", "ns1");

        private Isitok localIsitok;

        public Isitok getIsitok() {
            return localIsitok;
        }

        public void setIsitok(Isitok param) {
            this.localIsitok = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always names the element isitok.
            return factory.createOMElement(new IsitokEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // Refuses to write an isitok element with no content.
            if (localIsitok == null) {
                throw new ADBException("isitok cannot be null!");
            }
            // The content writes the whole isitok element, both children included.
            localIsitok.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires localIsitok to be set.
            return localIsitok.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * Same reader for the wrapper and for Isitok's field reading.
             */
            public static IsitokE parse(XMLStreamReader reader) throws Exception {
                IsitokE object = new IsitokE();
                object.setIsitok(Isitok.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the isitokResponse element.
     */
    public static class IsitokResponse implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The _return text of the isitok reply.
         */
        private String local_return;

        public String get_return() {
            return local_return;
        }

        public void set_return(String param) {
            this.local_return = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new IsitokResponseDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Single optional _return child, the same shape as every reply content bean here.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "_return", local_return);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Keeps the _return text; other children are read and dropped.
             */
            public static IsitokResponse parse(XMLStreamReader reader) throws Exception {
                IsitokResponse object = new IsitokResponse();
                Map<String, String> campos = lerCampos(reader);
                object.set_return(campos.get("_return"));
                return object;
            }
        }
    }

    /**
     * The isitokResponse element.
     */
    public static class IsitokResponseE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Reply element name for isitok.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "isitokResponse", "ns1");

        private IsitokResponse localIsitokResponse;

        public IsitokResponse getIsitokResponse() {
            return localIsitokResponse;
        }

        public void setIsitokResponse(IsitokResponse param) {
            this.localIsitokResponse = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always uses isitokResponse as the name.
            return factory.createOMElement(new IsitokResponseEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // An empty reply wrapper cannot be written.
            if (localIsitokResponse == null) {
                throw new ADBException("isitokResponse cannot be null!");
            }
            localIsitokResponse.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires localIsitokResponse to be set.
            return localIsitokResponse.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * What fromOM calls when chamar expects the isitok reply.
             */
            public static IsitokResponseE parse(XMLStreamReader reader) throws Exception {
                IsitokResponseE object = new IsitokResponseE();
                object.setIsitokResponse(IsitokResponse.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the mensagem element.
     */
    public static class Mensagem implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The me child of the mensagem request.
         */
        private String localMe;

        /**
         * The numero child, kept as a string. No numeric parsing happens in either direction, so
         * the text is sent and read back as given.
         */
        private String localNumero;

        public String getMe() {
            return localMe;
        }

        public void setMe(String param) {
            this.localMe = param;
        }

        public String getNumero() {
            return localNumero;
        }

        public void setNumero(String param) {
            this.localNumero = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new MensagemDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Writes me then numero, each only when non-null. For example, me "x" and numero "7" give
         * <mensagem xmlns=NAMESPACE><me>x</me><numero>7</numero></mensagem> when called from
         * MensagemE.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "me", localMe);
            escreverCampo(xmlWriter, "numero", localNumero);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Fills me and numero by local name from a single pass over the children.
             */
            public static Mensagem parse(XMLStreamReader reader) throws Exception {
                Mensagem object = new Mensagem();
                Map<String, String> campos = lerCampos(reader);
                object.setMe(campos.get("me"));
                object.setNumero(campos.get("numero"));
                return object;
            }
        }
    }

    /**
     * The mensagem element.
     */
    public static class MensagemE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Name of the mensagem request element.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "mensagem", "ns1");

        private Mensagem localMensagem;

        public Mensagem getMensagem() {
            return localMensagem;
        }

        public void setMensagem(Mensagem param) {
            this.localMensagem = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always names the element mensagem.
            return factory.createOMElement(new MensagemEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // Refuses to write a mensagem element with no content.
            if (localMensagem == null) {
                throw new ADBException("mensagem cannot be null!");
            }
            // The content writes the mensagem element and both of its children.
            localMensagem.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires localMensagem to be set.
            return localMensagem.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * Passes the same reader on, so the mensagem element's children are read by
             * Mensagem.Factory.parse.
             */
            public static MensagemE parse(XMLStreamReader reader) throws Exception {
                MensagemE object = new MensagemE();
                object.setMensagem(Mensagem.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the mensagemResponse element.
     */
    public static class MensagemResponse implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The _return text of the mensagem reply.
         */
        private String local_return;

        public String get_return() {
            return local_return;
        }

        public void set_return(String param) {
            this.local_return = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new MensagemResponseDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Writes only the optional _return child.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "_return", local_return);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Picks _return by local name; it is null when absent.
             */
            public static MensagemResponse parse(XMLStreamReader reader) throws Exception {
                MensagemResponse object = new MensagemResponse();
                Map<String, String> campos = lerCampos(reader);
                object.set_return(campos.get("_return"));
                return object;
            }
        }
    }

    /**
     * The mensagemResponse element.
     */
    public static class MensagemResponseE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Reply element name for mensagem.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "mensagemResponse", "ns1");

        private MensagemResponse localMensagemResponse;

        public MensagemResponse getMensagemResponse() {
            return localMensagemResponse;
        }

        public void setMensagemResponse(MensagemResponse param) {
            this.localMensagemResponse = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always uses mensagemResponse as the name.
            return factory.createOMElement(new MensagemResponseEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // An empty wrapper is refused when written.
            if (localMensagemResponse == null) {
                throw new ADBException("mensagemResponse cannot be null!");
            }
            localMensagemResponse.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires localMensagemResponse to be set.
            return localMensagemResponse.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * Reached from fromOM for the mensagem reply.
             */
            public static MensagemResponseE parse(XMLStreamReader reader) throws Exception {
                MensagemResponseE object = new MensagemResponseE();
                object.setMensagemResponse(MensagemResponse.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the pedidoAutorizacaoEcf element.
     */
    public static class PedidoAutorizacaoEcf implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The single pedido child of the request. It is text as given, and this is the one request
         * without me.
         */
        private String localPedido;

        public String getPedido() {
            return localPedido;
        }

        public void setPedido(String param) {
            this.localPedido = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new PedidoAutorizacaoEcfDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Writes the pedido child only when it is set. A PedidoAutorizacaoEcf with a null pedido
         * is still written, as an element with no children.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "pedido", localPedido);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Reads pedido by local name; a reply or request without it leaves the field null.
             */
            public static PedidoAutorizacaoEcf parse(XMLStreamReader reader) throws Exception {
                PedidoAutorizacaoEcf object = new PedidoAutorizacaoEcf();
                Map<String, String> campos = lerCampos(reader);
                object.setPedido(campos.get("pedido"));
                return object;
            }
        }
    }

    /**
     * The pedidoAutorizacaoEcf element.
     */
    public static class PedidoAutorizacaoEcfE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Name of the pedidoAutorizacaoEcf request element.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "pedidoAutorizacaoEcf", "ns1");

        private PedidoAutorizacaoEcf localPedidoAutorizacaoEcf;

        public PedidoAutorizacaoEcf getPedidoAutorizacaoEcf() {
            return localPedidoAutorizacaoEcf;
        }

        public void setPedidoAutorizacaoEcf(PedidoAutorizacaoEcf param) {
            this.localPedidoAutorizacaoEcf = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always names the element pedidoAutorizacaoEcf.
            return factory.createOMElement(new PedidoAutorizacaoEcfEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // Refuses to write the element with no content.
            if (localPedidoAutorizacaoEcf == null) {
                throw new ADBException("pedidoAutorizacaoEcf cannot be null!");
            }
            // The content writes the start tag and the pedido child.
            localPedidoAutorizacaoEcf.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires localPedidoAutorizacaoEcf to be set.
            return localPedidoAutorizacaoEcf.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * Same reader for wrapper and content.
             */
            public static PedidoAutorizacaoEcfE parse(XMLStreamReader reader) throws Exception {
                PedidoAutorizacaoEcfE object = new PedidoAutorizacaoEcfE();
                object.setPedidoAutorizacaoEcf(PedidoAutorizacaoEcf.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the pedidoAutorizacaoEcfResponse element.
     */
    public static class PedidoAutorizacaoEcfResponse implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The _return text of the pedidoAutorizacaoEcf reply.
         */
        private String local_return;

        public String get_return() {
            return local_return;
        }

        public void set_return(String param) {
            this.local_return = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new PedidoAutorizacaoEcfResponseDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Single optional _return child under the caller's name.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "_return", local_return);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Keeps the _return text only.
             */
            public static PedidoAutorizacaoEcfResponse parse(XMLStreamReader reader) throws Exception {
                PedidoAutorizacaoEcfResponse object = new PedidoAutorizacaoEcfResponse();
                Map<String, String> campos = lerCampos(reader);
                object.set_return(campos.get("_return"));
                return object;
            }
        }
    }

    /**
     * The pedidoAutorizacaoEcfResponse element.
     */
    public static class PedidoAutorizacaoEcfResponseE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Reply element name for pedidoAutorizacaoEcf.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "pedidoAutorizacaoEcfResponse", "ns1");

        private PedidoAutorizacaoEcfResponse localPedidoAutorizacaoEcfResponse;

        public PedidoAutorizacaoEcfResponse getPedidoAutorizacaoEcfResponse() {
            return localPedidoAutorizacaoEcfResponse;
        }

        public void setPedidoAutorizacaoEcfResponse(PedidoAutorizacaoEcfResponse param) {
            this.localPedidoAutorizacaoEcfResponse = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always uses pedidoAutorizacaoEcfResponse as the name.
            return factory.createOMElement(new PedidoAutorizacaoEcfResponseEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // An empty wrapper is refused when written.
            if (localPedidoAutorizacaoEcfResponse == null) {
                throw new ADBException("pedidoAutorizacaoEcfResponse cannot be null!");
            }
            localPedidoAutorizacaoEcfResponse.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires the content to be set.
            return localPedidoAutorizacaoEcfResponse.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * What fromOM runs when chamar expects the pedidoAutorizacaoEcf reply.
             */
            public static PedidoAutorizacaoEcfResponseE parse(XMLStreamReader reader) throws Exception {
                PedidoAutorizacaoEcfResponseE object = new PedidoAutorizacaoEcfResponseE();
                object.setPedidoAutorizacaoEcfResponse(PedidoAutorizacaoEcfResponse.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the printerready element.
     */
    public static class Printerready implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The me child of the printerready request.
         */
        private String localMe;

        public String getMe() {
            return localMe;
        }

        public void setMe(String param) {
            this.localMe = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new PrinterreadyDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Writes the optional me child, the same shape as Hello and Iamhere.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "me", localMe);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Reads me by local name.
             */
            public static Printerready parse(XMLStreamReader reader) throws Exception {
                Printerready object = new Printerready();
                Map<String, String> campos = lerCampos(reader);
                object.setMe(campos.get("me"));
                return object;
            }
        }
    }

    /**
     * The printerready element.
     */
    public static class PrinterreadyE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Name of the printerready request element.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "printerready", "ns1");

        private Printerready localPrinterready;

        public Printerready getPrinterready() {
            return localPrinterready;
        }

        public void setPrinterready(Printerready param) {
            this.localPrinterready = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always names the element printerready.
            return factory.createOMElement(new PrinterreadyEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // Refuses to write an element with no content.
            if (localPrinterready == null) {
                throw new ADBException("printerready cannot be null!");
            }
            // The content writes the printerready element.
            localPrinterready.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires localPrinterready to be set.
            return localPrinterready.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * Same reader for wrapper and content.
             */
            public static PrinterreadyE parse(XMLStreamReader reader) throws Exception {
                PrinterreadyE object = new PrinterreadyE();
                object.setPrinterready(Printerready.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the printerreadyResponse element.
     */
    public static class PrinterreadyResponse implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The _return text of the printerready reply.
         */
        private String local_return;

        public String get_return() {
            return local_return;
        }

        public void set_return(String param) {
            this.local_return = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new PrinterreadyResponseDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Single optional _return child.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "_return", local_return);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Keeps the _return text.
             */
            public static PrinterreadyResponse parse(XMLStreamReader reader) throws Exception {
                PrinterreadyResponse object = new PrinterreadyResponse();
                Map<String, String> campos = lerCampos(reader);
                object.set_return(campos.get("_return"));
                return object;
            }
        }
    }

    /**
     * The printerreadyResponse element.
     */
    public static class PrinterreadyResponseE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Reply element name for printerready.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "printerreadyResponse", "ns1");

        private PrinterreadyResponse localPrinterreadyResponse;

        public PrinterreadyResponse getPrinterreadyResponse() {
            return localPrinterreadyResponse;
        }

        public void setPrinterreadyResponse(PrinterreadyResponse param) {
            this.localPrinterreadyResponse = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always uses printerreadyResponse as the name.
            return factory.createOMElement(new PrinterreadyResponseEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // An empty wrapper is refused when written.
            if (localPrinterreadyResponse == null) {
                throw new ADBException("printerreadyResponse cannot be null!");
            }
            localPrinterreadyResponse.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires the content to be set.
            return localPrinterreadyResponse.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * Reached from fromOM for the printerready reply.
             */
            public static PrinterreadyResponseE parse(XMLStreamReader reader) throws Exception {
                PrinterreadyResponseE object = new PrinterreadyResponseE();
                object.setPrinterreadyResponse(PrinterreadyResponse.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the somethingiswrong element.
     */
    public static class Somethingiswrong implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The me child of the somethingiswrong request.
         */
        private String localMe;

        /**
         * The history child. It is one string, written as the text of a single element. Markup
         * characters in it are escaped on writing and restored by getElementText on reading.
         */
        private String localHistory;

        public String getMe() {
            return localMe;
        }

        public void setMe(String param) {
            this.localMe = param;
        }

        public String getHistory() {
            return localHistory;
        }

        public void setHistory(String param) {
            this.localHistory = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new SomethingiswrongDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Writes me then history, each only when set. Each value goes into its own child element
         * in NAMESPACE.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "me", localMe);
            escreverCampo(xmlWriter, "history", localHistory);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Fills me and history from one pass. A history element that holds child elements
             * makes getElementText throw, and fromOM wraps that as AxisFault.
             */
            public static Somethingiswrong parse(XMLStreamReader reader) throws Exception {
                Somethingiswrong object = new Somethingiswrong();
                Map<String, String> campos = lerCampos(reader);
                object.setMe(campos.get("me"));
                object.setHistory(campos.get("history"));
                return object;
            }
        }
    }

    /**
     * The somethingiswrong element.
     */
    public static class SomethingiswrongE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Name of the somethingiswrong request element.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "somethingiswrong", "ns1");

        private Somethingiswrong localSomethingiswrong;

        public Somethingiswrong getSomethingiswrong() {
            return localSomethingiswrong;
        }

        public void setSomethingiswrong(Somethingiswrong param) {
            this.localSomethingiswrong = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always names the element somethingiswrong.
            return factory.createOMElement(new SomethingiswrongEDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // Refuses to write the element with no content.
            if (localSomethingiswrong == null) {
                throw new ADBException("somethingiswrong cannot be null!");
            }
            // The content writes the somethingiswrong element with its me and history children.
            localSomethingiswrong.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires localSomethingiswrong to be set.
            return localSomethingiswrong.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * Same reader for wrapper and content.
             */
            public static SomethingiswrongE parse(XMLStreamReader reader) throws Exception {
                SomethingiswrongE object = new SomethingiswrongE();
                object.setSomethingiswrong(Somethingiswrong.Factory.parse(reader));
                return object;
            }
        }
    }

    /**
     * Content of the somethingiswrongResponse element.
     */
    public static class SomethingiswrongResponse implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * The _return text of the somethingiswrong reply.
         */
        private String local_return;

        public String get_return() {
            return local_return;
        }

        public void set_return(String param) {
            this.local_return = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            return factory.createOMElement(new SomethingiswrongResponseDataSource(this, this, parentQName, factory), parentQName);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        /**
         * Single optional _return child, the same layout as the other reply content beans.
         */
        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            xmlWriter.writeStartElement(NAMESPACE, parentQName.getLocalPart());
            xmlWriter.writeDefaultNamespace(NAMESPACE);
            escreverCampo(xmlWriter, "_return", local_return);
            xmlWriter.writeEndElement();
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            return leitorDe(this, qName);
        }

        public static class Factory {

            /**
             * Keeps the _return text; it is null when the reply has no such child.
             */
            public static SomethingiswrongResponse parse(XMLStreamReader reader) throws Exception {
                SomethingiswrongResponse object = new SomethingiswrongResponse();
                Map<String, String> campos = lerCampos(reader);
                object.set_return(campos.get("_return"));
                return object;
            }
        }
    }

    /**
     * The somethingiswrongResponse element.
     */
    public static class SomethingiswrongResponseE implements ADBBean {

        private static final long serialVersionUID = 1L;

        /**
         * Reply element name for somethingiswrong; not compared with the received element.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "somethingiswrongResponse", "ns1");

        private SomethingiswrongResponse localSomethingiswrongResponse;

        public SomethingiswrongResponse getSomethingiswrongResponse() {
            return localSomethingiswrongResponse;
        }

        public void setSomethingiswrongResponse(SomethingiswrongResponse param) {
            this.localSomethingiswrongResponse = param;
        }

        public OMElement getOMElement(QName parentQName, OMFactory factory) {
            // Always uses somethingiswrongResponse as the name, backed by a
            // SomethingIsWrongResponseDataSource over this wrapper.
            return factory.createOMElement(new SomethingIsWrongResponseDataSource(this, this, MY_QNAME, factory), MY_QNAME);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
            serialize(parentQName, factory, xmlWriter, false);
        }

        public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType) throws XMLStreamException {
            // An empty wrapper is refused when written.
            if (localSomethingiswrongResponse == null) {
                throw new ADBException("somethingiswrongResponse cannot be null!");
            }
            localSomethingiswrongResponse.serialize(MY_QNAME, factory, xmlWriter);
        }

        public XMLStreamReader getPullParser(QName qName) throws XMLStreamException {
            // Requires localSomethingiswrongResponse to be set.
            return localSomethingiswrongResponse.getPullParser(MY_QNAME);
        }

        public static class Factory {

            /**
             * The last reply parser fromOM can choose. It wraps the parsed
             * SomethingiswrongResponse for the somethingiswrong method.
             */
            public static SomethingiswrongResponseE parse(XMLStreamReader reader) throws Exception {
                SomethingiswrongResponseE object = new SomethingiswrongResponseE();
                object.setSomethingiswrongResponse(SomethingiswrongResponse.Factory.parse(reader));
                return object;
            }
        }
    }
}
