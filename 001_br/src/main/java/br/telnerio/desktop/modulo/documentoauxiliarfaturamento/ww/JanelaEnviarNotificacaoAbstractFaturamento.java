/*
 * Prepares one outgoing notification for one or more billing documents belonging to a single
 * client. The constructor joins the document codes, loads the client's principal email and fills
 * the subject and body text. Subclasses supply the document names and, through
 * adicionarArquivosGerados, the generated file for each document. getListaNotificacao then gathers
 * every file into one Malote and one attachment array, and returns a single notification that
 * carries them all.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.util.JanelaEnviarNotificacaoModeloImpressao;

import jakarta.activation.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class JanelaEnviarNotificacaoAbstractFaturamento<E extends AbstractFaturamento> extends JanelaEnviarNotificacaoModeloImpressao {

    /**
     * Same list reference the constructor received, with no copy taken; getListaNotificacao
     * iterates it in order.
     */
    private List<E> listaDocumentos;
    /**
     * Joined document codes. It stays null until verificaEmailCliente fills it, and the
     * constructor then appends it to the subject.
     */
    private String codigosDocumentos = null;


    public JanelaEnviarNotificacaoAbstractFaturamento(List<E> listaDocumentos, TipoNotificacao tipoNotificacao) {
        super(tipoNotificacao);
        this.listaDocumentos = listaDocumentos;
        // Must run before the subject is built, because it fills codigosDocumentos. It calls the
        // abstract name getters before the subclass constructor body has run, so overrides must
        // not depend on subclass fields.
        verificaEmailCliente(listaDocumentos);
        String assunto;
        // More than one document selects the plural name. For three documents, the subject is the
        // plural name, then the text from the call, then the joined codes.
        if ( listaDocumentos.size()>1 ) {
            assunto = getNomeDocumentoPlural() + FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("");
        } else {
            assunto = getNomeDocumentoSingular() + ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
        }
        assunto = assunto + codigosDocumentos;
        getEditAssunto().setValor(assunto);
    }


    public List<E> getListaDocumentos() {
        return listaDocumentos;
    }

    @Override
    public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
        Malote malote = new Malote();
        List<DataSource> listaAnexo = new ArrayList<>();
        // Each document adds its own generated file to the shared malote and attachment list, in
        // list order.
        for( E orcamentoFaturamento : listaDocumentos ) {
            adicionarArquivosGerados(malote, listaAnexo, orcamentoFaturamento);
        }
        Notificacao notificacao = getDadosPrincipaisNotificacao();
        notificacao.setDataSources(listaAnexo.toArray(new DataSource[listaAnexo.size()]));
        notificacao.setMalote(malote);
        // One notification carries every attachment. Arrays.asList returns a fixed-size list, so
        // callers cannot add to it.
        return Arrays.asList(notificacao);
    }

    protected abstract void adicionarArquivosGerados(Malote malote, List<DataSource> listaAnexo, E orcamentoFaturamento) throws UnicoMensagemUsuarioException;

    protected abstract String getNomeDocumentoSingular();

    protected abstract String getNomeDocumentoPlural();

    /**
     * Walks the documents once, joining their codes and counting them in i. It then loads the
     * client's email and writes the body text, choosing the plural or singular name by the count.
     */
    private void verificaEmailCliente(List<E> listaDocumentos ) {
        Long idCliente = null;
        int i = 0;
        for(E orcamentoFaturamento : listaDocumentos) {
            i++;
            // The client id comes from the first document whose id is non-null and non-zero.
            // Clients on later documents are not compared.
            if ( Util.longNullOuZero(idCliente) ) {
                idCliente = orcamentoFaturamento.getIdCliente();
            }
            // Codes are joined in order. The first code stands alone, the last of two or more gets
            // the text from the FocusAdapterNumberFieldImposto call, and any code in between gets
            // the text from the ActionAjusteCustoNotaFiscalEntrada call. Codes 10, 11, 12 give 10,
            // the second text, 11, the first text, 12.
            if (Util.stringNullOrEmpty(codigosDocumentos)) {
                codigosDocumentos = orcamentoFaturamento.getCodigo().toString();
            } else if ( i != 1 && i == listaDocumentos.size() ) {
                codigosDocumentos = codigosDocumentos + FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("") + orcamentoFaturamento.getCodigo().toString();
            } else {
                codigosDocumentos = codigosDocumentos + ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("") + orcamentoFaturamento.getCodigo().toString();
            }
        }

        Entidade cliente = EntidadeRN.getInstance().buscarPorId(idCliente);
        // Only a client that is found is loaded into the window with TipoEmailEntidade.PRINCIPAL.
        // Otherwise the recipient fields are left as they are.
        if ( cliente != null ) {
            carregaDadosEntidade(cliente, new TipoEmailEntidade[] { TipoEmailEntidade.PRINCIPAL });
        }

        String mensagem;
        // After the loop, i equals the number of documents, so any count above one picks the
        // plural name.
        if ( i>1 ) {
            mensagem = FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("");
            mensagem += getNomeDocumentoPlural().toLowerCase();
            mensagem += ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
        } else {
            mensagem = FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("");
            mensagem += getNomeDocumentoSingular().toLowerCase();
            mensagem += ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
        }
        mensagem = FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("") + mensagem;
        mensagem += codigosDocumentos;
        mensagem += ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
        getEditTexto().setValor(mensagem);
    }
}
