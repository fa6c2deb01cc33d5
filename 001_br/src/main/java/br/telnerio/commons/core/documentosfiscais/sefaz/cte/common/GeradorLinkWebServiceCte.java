/*
 * Builds a fixed table of CT-e authorizer entries and writes it out in two formats under the user
 * directory. Each entry pairs an environment (production or homologation) with one or more states
 * and eight service entries. The constructor fills listaAutorizadores first, then hands that same
 * list to two writers. The XML writer groups entries by environment and serializes an
 * ArquivoWebService through XStreamUtil. The text writer emits one named section per state and
 * environment. An error while serializing or writing the XML file is logged, and the text file is
 * still attempted afterwards; decifraTexto is a standalone static routine that XOR-transforms a
 * string with a key taken from its caller.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.common;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Ambiente;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.ArquivoWebService;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Servico;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente.HOMOLOGACAO;
import static br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente.PRODUCAO;
import static br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService.CTE4;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.nio.file.StandardOpenOption.CREATE;
import static java.nio.file.StandardOpenOption.TRUNCATE_EXISTING;
import static java.nio.file.StandardOpenOption.WRITE;

public class GeradorLinkWebServiceCte {

    /**
     * Shared state between the three steps: it is created and filled only by adicionaAutorizadores
     * and then only read by both writers, so it is null until that method has run.
     */
    private List<Autorizador> listaAutorizadores;

    /**
     * The order of calls matters: both writers iterate listaAutorizadores, so calling either
     * before adicionaAutorizadores would fail with a NullPointerException. Constructing the object
     * is the whole job, and it leaves both output files rewritten.
     */
    public GeradorLinkWebServiceCte() {
        adicionaAutorizadores();
        escreveArquivoXML();
        escreveArquivoTexto();
    }

    /**
     * Produces the XML form: one Ambiente per distinct TipoAmbiente, each holding one Autorizadora
     * per authorizer of that environment, each holding one Servico per service entry.
     */
    private void escreveArquivoXML() {
        ArquivoWebService arquivo = new ArquivoWebService();
        arquivo.setTipo(CTE4);

        // groupingBy keeps the list order inside each group, so authorizers of an environment stay
        // in the order adicionaAutorizadores added them. The order of the environments themselves
        // follows the map's iteration, which groupingBy does not guarantee.
        final Map<TipoAmbiente, List<Autorizador>> mapListaAutorizadores = listaAutorizadores.stream()
            .collect(Collectors.groupingBy(Autorizador::getTipoAmbiente));

        for (Entry<TipoAmbiente, List<Autorizador>> entradaMapaAutorizador : mapListaAutorizadores.entrySet()) {
            final Ambiente ambiente = new Ambiente();
            // The environment's INI key text becomes the Ambiente type, the same text that is
            // appended to the section names in the text file.
            ambiente.setTipo(entradaMapaAutorizador.getKey().getTextoChaveINI());
            arquivo.getAmbientes().add(ambiente);

            for (final Autorizador autorizador : entradaMapaAutorizador.getValue()) {
                final Autorizadora autorizadora = new Autorizadora();
                // The Autorizadora is attached before it is filled, so the later setEstados and
                // link additions act on the object already placed in the environment's list.
                ambiente.getListaAutorizadoras().add(autorizadora);
                // All states of one authorizer collapse into a single string, joined by the value
                // EmailData.IiIIiiiiiiIiiI returns; the text writer instead splits them into one
                // section per state.
                autorizadora.setEstados(String.join(EmailData.IiIIiiiiiiIiiI(""), autorizador.getEstados()));

                // Each service map entry becomes a Servico built from its key and value, in the
                // map's own iteration order.
                for (Entry<String, String> urlServico : autorizador.getServicos().entrySet()) {
                    autorizadora.getLinks().add(new Servico(urlServico.getKey(), urlServico.getValue()));
                }
            }
        }

        // Only serialization and file writing sit inside this try; an error in building the object
        // tree above escapes the method and stops the constructor before the text file is written.
        try {
            //noinspection StringBufferReplaceableByString
            final String enderecoArquivo = new StringBuilder()
                .append(Util.getDiretorioUsuario())
                .append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                .toString();
            // The target path is the user directory with a fixed suffix appended directly, so any
            // separator between them has to be part of that suffix.
            final Path pathArquivo = Paths.get(enderecoArquivo);
            final byte[] bytesConteudoArquivo = XStreamUtil.toXml(arquivo, false, ArquivoWebService.class).getBytes(UTF_8);

            // CREATE with TRUNCATE_EXISTING means each run fully replaces an earlier file instead
            // of appending to it.
            Files.write(pathArquivo, bytesConteudoArquivo, CREATE, WRITE, TRUNCATE_EXISTING);
        } catch (Throwable e) {
            // Catching Throwable keeps any serialization or I/O error from propagating out of the
            // constructor, so escreveArquivoTexto still runs after a failure here.
            LogSistema.escreveErroFatal(e);
        }
    }

    /**
     * Produces the text form: one section per state of each authorizer, headed by a name line,
     * followed by one line per service entry and closed by a blank line.
     */
    private void escreveArquivoTexto() {
        // Because the section name is the map key, two authorizers that share a state and an
        // environment produce the same name, and the later one in the list replaces the earlier
        // one's lines.
        final SortedMap<String, List<String>> mapaNomeLinhas = new TreeMap<>(); //a TreeMap grava as seções ordenadas pelo nome
        for (final Autorizador autorizador : listaAutorizadores) {
            for (final String estado : autorizador.getEstados()) {
                // A new list is built for every state, so each section owns its lines even though
                // states of one authorizer get identical content.
                final List<String> linhas = new ArrayList<>();

                for (Entry<String, String> servico : autorizador.getServicos().entrySet()) {
                    // Each line is the service key, a fixed separator and the service value; for a
                    // key "a" and value "b" the line is "a", then the separator, then "b".
                    linhas.add(servico.getKey() + EmailData.IiIIiiiiiiIiiI("") + servico.getValue());
                }

                //noinspection StringBufferReplaceableByString
                final String nomeServico = new StringBuilder()
                    .append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                    .append(estado)
                    .append(autorizador.getTipoAmbiente().getTextoChaveINI())
                    .append(EmailData.IiIIiiiiiiIiiI(""))
                    .toString();

                // The section name is a prefix, the state, the environment's INI key text and a
                // suffix. So one state listed under both a production and a homologation
                // authorizer yields two distinct sections.
                mapaNomeLinhas.put(nomeServico, linhas);
            }
        }

        // The file name is the user directory plus a fixed suffix, and FileOutputStream truncates
        // an existing file, so each run rewrites it. An IOException while opening the file is
        // caught below and logged.
        try (final OutputStreamWriter escritorStream = new OutputStreamWriter(new FileOutputStream(Util.getDiretorioUsuario() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")), UTF_8)) {
            // Closing the PrintWriter also closes escritorStream, and the outer try then closes it
            // a second time, which has no further effect.
            try (final PrintWriter escritorPrinter = new PrintWriter(escritorStream)) {
                // TreeMap iteration yields sections in ascending order of their names, so the file
                // layout does not depend on the order of listaAutorizadores.
                mapaNomeLinhas.forEach((servico, linhas) -> {
                    escritorPrinter.println(servico);
                    linhas.forEach(escritorPrinter::println);
                    escritorPrinter.println();
                });
            }
        } catch (IOException e) {
            LogSistema.escreveErroFatal(e);
        }
    }

    /**
     * Rebuilds the list from scratch with twelve entries that alternate between production and
     * homologation, starting with production. Each entry gets the same eight service calls in the
     * same order.
     */
    private void adicionaAutorizadores() {
        listaAutorizadores = new ArrayList<>();
        Autorizador autorizador;

        // The constructor takes a leading string, the environment and then a variable number of
        // strings; later entries pass more trailing arguments than these first ones.
        autorizador = new Autorizador(EmailData.IiIIiiiiiiIiiI(""), PRODUCAO, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(EmailData.IiIIiiiiiiIiiI(""));
        // Every entry passes a literal "" here rather than a value from IiIIiiiiiiIiiI, while its
        // seven other services use such values.
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(EmailData.IiIIiiiiiiIiiI(""));
        // The same local variable is reused for each entry, so each one must be added to the list
        // before the variable is reassigned.
        listaAutorizadores.add(autorizador);

        autorizador = new Autorizador(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), HOMOLOGACAO, EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);

        autorizador = new Autorizador(EmailData.IiIIiiiiiiIiiI(""), PRODUCAO, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(EmailData.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);

        autorizador = new Autorizador(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), HOMOLOGACAO, EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);

        autorizador = new Autorizador(EmailData.IiIIiiiiiiIiiI(""), PRODUCAO, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(EmailData.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);

        autorizador = new Autorizador(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), HOMOLOGACAO, EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);

        autorizador = new Autorizador(EmailData.IiIIiiiiiiIiiI(""), PRODUCAO, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(EmailData.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);

        autorizador = new Autorizador(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), HOMOLOGACAO, EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);

        // From here on the entries pass several trailing strings after the environment instead of
        // one.
        autorizador = new Autorizador(EmailData.IiIIiiiiiiIiiI(""), PRODUCAO,
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);

        autorizador = new Autorizador(EmailData.IiIIiiiiiiIiiI(""), HOMOLOGACAO,
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);

        // This production entry and the homologation entry after it pass the longest argument
        // lists in the table.
        autorizador = new Autorizador(EmailData.IiIIiiiiiiIiiI(""), PRODUCAO,
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""),
            AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(EmailData.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);

        autorizador = new Autorizador(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), HOMOLOGACAO,
            EmailData.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            EmailData.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            EmailData.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            EmailData.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            EmailData.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            EmailData.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            EmailData.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            EmailData.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            EmailData.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
            EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcao(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsulta(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteStatusServico(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteRecepcaoEvento(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteQrCode(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        autorizador.addCteConsultaPublica("");
        autorizador.addCteRecepcaoSimplificado(EmailData.IiIIiiiiiiIiiI(""));
        autorizador.addCteDistribuicaoDfe(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        listaAutorizadores.add(autorizador);
    }

    /**
     * Entry point that runs the whole generation just by constructing the class; nothing else is
     * done with the instance.
     */
    public static void main(String[] args) {
        new GeradorLinkWebServiceCte();
    }

    /**
     * XOR-transforms texto with a key made from its caller's method and class names, so the same
     * input gives different output when called from another method or class. Moving a call site
     * therefore changes the result. texto must be a String: another type fails the cast and null
     * fails on length.
     */
    public static String decifraTexto(Object texto) {
        // a chave é o nome do método chamador seguido do nome da sua classe
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] decifrado = new char[tamanho];
        // Two fixed masks alternate: the character at the current highest unprocessed position
        // uses primeiraMascara, and the character just below it uses segundaMascara.
        int segundaMascara = 56;
        int primeiraMascara = 9;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // percorre o texto do fim para o início, dois caracteres por posição da chave
        while (indice >= 0) {
            // Each key character covers two text characters. With a text of length 5 and a key of
            // length 3, positions 4 and 3 use key index 2, positions 2 and 1 use index 1, and
            // position 0 uses index 0 with primeiraMascara.
            decifrado[indice] = (char) (primeiraMascara ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            // An odd-length text ends here after its single leftover character, so segundaMascara
            // is never applied to position 0 in that case. An empty text never enters the loop and
            // yields an empty string.
            if (indice < 0) {
                break;
            }
            decifrado[indice] = (char) (segundaMascara ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            // The key index wraps back to its last character, so a text longer than twice the key
            // length reuses the key from its end.
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(decifrado);
    }
}
