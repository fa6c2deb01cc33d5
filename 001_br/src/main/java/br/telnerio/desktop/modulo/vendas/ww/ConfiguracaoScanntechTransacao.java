/*
 * Edits the stored Scanntech configuration record in a transaction window. Its two passwords are
 * kept Base64-encoded in the record and shown decoded in the form. The constructor binds to the
 * stored record's id, and setIdBinding then fills the password fields. On save, grava compares the
 * stored company code with the form's before the parent saves. depoisGravar uses that result to
 * clear CRM promotion data, then generates a CPF token and starts a background promotion download.
 * getObjeto also writes every branch changed in the form, as a side effect.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ConfiguracaoScanntech;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoScanntechCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.BuscaPromocaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.RetornoProcessamentoPromocaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.TokenizacaoCpf;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoFocusTracker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Cursor;
import java.util.Base64;
import java.util.Objects;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ConfiguracaoScanntechTransacao extends JanelaTransacao<ConfiguracaoScanntechView> {

    /**
     * Set in grava before the parent save and read in depoisGravar; it stays false when no
     * configuration was stored before saving.
     */
    boolean trocouCodigoEmpresa;

    public ConfiguracaoScanntechTransacao() throws UnicoMensagemUsuarioException {
        super(null, UnicoFocusTracker.IIiiIiiiiIIii(""));
        setFormPanel(new ConfiguracaoScanntechView());
        setRegraNegocio(ConfiguracaoScanntechCommonRN.getInstance());
        ConfiguracaoScanntech scanntech = null;

        // buscar(false) returns the stored configuration or null; with none stored the window
        // binds to null instead of an id.
        if ((scanntech = ConfiguracaoScanntechCommonRN.getInstance().buscar(false)) != null) {
            this.setIdBinding(scanntech.getId());
        } else {
            this.setIdBinding(null);
        }

    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        ConfiguracaoScanntech scanntech = null;
        // The id is cast to Long, so any other type throws ClassCastException. A stored "YWJj"
        // shows as "abc". A null main password would throw on getBytes(), while the tokenization
        // field is filled only when its stored value is non-empty.
        if ((scanntech = ConfiguracaoScanntechCommonRN.getInstance().buscarPorId((Long) id)) != null) {
            getFormPanel().getTxtSenha()
                    .setText(Util.byteArrayToString(Base64.getDecoder().decode(scanntech.getSenha().getBytes())));
            if (!Util.stringNullOrEmpty(scanntech.getSenhaTokenizacao())) {
                getFormPanel().getTxtSenhaTokenizacao().setText(Util
                        .byteArrayToString(Base64.getDecoder().decode(scanntech.getSenhaTokenizacao().getBytes())));
            }
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        ConfiguracaoScanntech scanntech = (ConfiguracaoScanntech) super.getObjeto();
        // "abc" is saved as "YWJj". The tokenization password is replaced only when typed; a blank
        // field keeps whatever super.getObjeto() produced.
        scanntech.setSenha(
                Base64.getEncoder().encodeToString(getFormPanel().getTxtSenha().getValorString().getBytes()));
        if (!Util.stringNullOrEmpty(getFormPanel().getTxtSenhaTokenizacao().getValorString())) {
            scanntech.setSenhaTokenizacao(
                    Base64.getEncoder().encodeToString(getFormPanel().getTxtSenhaTokenizacao().getValorString().getBytes()));
        }

        // Each changed branch is saved at once through FilialRN and pushed into the context, so
        // this runs on every getObjeto call, including the one made from grava.
        for (Filial filial : getFormPanel().getFilialsAlteradas()) {
            FilialRN.getInstance().alterar(filial, Contexto.getInstance().getSessao());
            atualizaContextoFilial(filial);
        }

        return scanntech;
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        ConfiguracaoScanntech scanntech = ConfiguracaoScanntechCommonRN.getInstance().buscar(false);
        // Must run before super.grava, because after saving the stored code would equal the form's
        // and the change would go unseen.
        trocouCodigoEmpresa = scanntech != null
                ? !Objects.equals(scanntech.getCodigoEmpresa(), ((ConfiguracaoScanntech) getObjeto()).getCodigoEmpresa())
                : false;
        super.grava(sessao);
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        if (this.trocouCodigoEmpresa) {
            PromocaoRN.getInstance().limparDadosPromocaoCRMScanntech();
        }

        // A token is generated after every save, using the configuration returned as valid for
        // CRM.
        TokenizacaoCpf tokenizacaoCpf = new TokenizacaoCpf(Contexto.getInstance().getSessao(),
                ConfiguracaoScanntechCommonRN.getInstance().buscarConfiguracaoValidaCRM());
        tokenizacaoCpf.geraToken();

        super.depoisGravar();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        ProcessoManager manager = new ProcessoManager<>(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));

        // The listener downloads promotions with the valid configuration and opens the report only
        // when both the result and its report are present. It then shows an information message.
        manager.setProcessarListener(() -> {
            BuscaPromocaoScanntech promocaoScanntech = new BuscaPromocaoScanntech(Contexto.getInstance().getSessao(),
                    ConfiguracaoScanntechCommonRN.getInstance().buscarConfiguracaoValida());
            RetornoProcessamentoPromocaoScanntech retornoProcessamento = promocaoScanntech.acaoManual();
            if (retornoProcessamento != null && retornoProcessamento.getRelatorio() != null) {
                JanelaRelatorio.visualizar(true, retornoProcessamento.getRelatorio().getRemessa(), null);
            }
            MensagemSistema.showMensagemInformacao(UnicoFocusTracker.IIiiIiiiiIIii(""),
                    ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
            return null;
        });
        manager.setProcessadoListener(null);

        manager.iniciar();
        this.setCursor(Cursor.getDefaultCursor());
    }

}
