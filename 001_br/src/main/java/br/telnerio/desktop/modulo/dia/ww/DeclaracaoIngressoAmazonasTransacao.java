/*
 * Builds the monthly entry-declaration record for saving in a transaction window, and after saving
 * lets the user export the generated file. The constructor wires the view and the business-rule
 * singleton. getObjeto takes the object assembled by the superclass and stamps the current user
 * and time. It then asks the rule to generate the notes file from the reference year, month and
 * table rows, and attaches the bytes of an optional notes file. depoisGravar writes the generated
 * bytes into a directory the user picks.
 */
package br.telnerio.desktop.modulo.dia.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.dia.DeclaracaoIngressoAmazonas;
import br.telnerio.commons.modulo.dia.regranegocio.DeclaracaoIngressoAmazonasRN;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;

public class DeclaracaoIngressoAmazonasTransacao extends JanelaTransacao<DeclaracaoIngressoAmazonasView> {

    public static final long serialVersionUID = 8399669962810452810L;

    public DeclaracaoIngressoAmazonasTransacao(String titulo, String modo) {
        super(titulo, modo);
        setFormPanel(new DeclaracaoIngressoAmazonasView());
        setRegraNegocio(DeclaracaoIngressoAmazonasRN.getInstance());
    }

    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // declaracaoNova refers to the same object as declaracao, so every setter below changes
        // the instance returned by the superclass.
        DeclaracaoIngressoAmazonas declaracao = (DeclaracaoIngressoAmazonas) super.getObjeto();
        DeclaracaoIngressoAmazonas declaracaoNova = declaracao;
        declaracaoNova.setIdUsuario(Contexto.getInstance().getUsuario().getId());
        declaracaoNova.setDataHoraGeracao(DataHoraFactory.getDataHora());
        // The rows passed in are whatever the view's table holds now. In the shown code only the
        // view's buscarNotas fills that table, so notes must be loaded before saving for them to
        // reach the generated file.
        String s = DeclaracaoIngressoAmazonasRN.getInstance().gerarArquivoNotas(Contexto.getInstance().getSessao(), declaracaoNova.getAnoReferencia(), declaracaoNova.getMesReferencia(),
                getFormPanel().getTableNota().getFonteDados());
        try {
            // The text is converted with a named charset; if that name is not supported, the catch
            // below wraps the UnsupportedEncodingException in a UnicoException.
            declaracaoNova.setArquivoDeclaracaoMensal(s.getBytes(UnicoFormItem.IIiiIiiiiIIii("")));
            String nomeArquivo;
            // The notes file is optional: a null or empty path leaves ArquivoNotasADeclarar
            // unchanged. A path to a missing file aborts with an exception whose message text is
            // followed by that path.
            if (!Util.stringNullOrEmpty(nomeArquivo = getFormPanel().getTxtArquivoNotasDeclarar().getValorString())) {
                File file;
                if (!(file = new File(nomeArquivo)).exists()) {
                    throw new UnicoException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), (new StringBuilder()).insert(2 & 5, UnicoFormItem.IIiiIiiiiIIii("")).append(nomeArquivo).toString());
                }
                declaracaoNova.setArquivoNotasADeclarar(Util.file2ByteArray(file));
            }
            return declaracaoNova;
        } catch (UnsupportedEncodingException e) {
            throw new UnicoException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), e);
        }
    }

    /**
     * Runs on the saved object after the save. If the directory dialog returns null, nothing is
     * written and no confirmation is shown.
     */
    protected void depoisGravar() {
        DeclaracaoIngressoAmazonas declaracaoAmazonas = (DeclaracaoIngressoAmazonas) getObjetoGravado();
        File file;
        if ((file = UtilDesktop.chamarDialogoSelecionarDiretorio(this, Util.getDiretorioAplicacao())) != null) {
            // The output path is the chosen directory's path followed by a fixed suffix, and the
            // content is the declaration bytes produced in getObjeto.
            Util.salvarInputStreamEmDisco(new ByteArrayInputStream(declaracaoAmazonas.getArquivoDeclaracaoMensal()), (new StringBuilder()).insert(3 & 4, file.getPath()).append(UnicoFormItem.IIiiIiiiiIIii("")).toString());
            MensagemSistema.showMensagemInformacao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
        }
    }
}
