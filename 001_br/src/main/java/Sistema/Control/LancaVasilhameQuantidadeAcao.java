/*
 * Asks for the quantity of returnable containers for one product that was already chosen, confirms
 * it with the operator, sends it through the remote client and prints a receipt. The constructor
 * fills two read-only fields from the product. executa then builds the form and starts the numeric
 * reading, and each typed value comes back through trataEntradaDados. A non-positive or
 * unconfirmed value reads again, while a confirmed one goes to incluirVasilhame, which ends on
 * LancaVasilhameAcao, the same screen ESC returns to.
 */
package Sistema.Control;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.TextInput;
import Sistema.Model.OperacaoParaRecuperar;
import Sistema.Model.VasilhameProduto;
import Sistema.RN.VerificaPendenciaOperacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public class LancaVasilhameQuantidadeAcao extends AbstractAcaoFormPanel<FormPanel> {

    /**
     * Product chosen before this screen: its id goes into the container record, and its code and
     * name go into the form and the confirmation text.
     */
    private VasilhameProduto vasilhameProduto;

    private TextInput txtCodigo;

    private TextInput txtDescricao;

    public LancaVasilhameQuantidadeAcao(final VasilhameProduto vasilhameProduto) {
        super();
        this.vasilhameProduto = vasilhameProduto;
        // The getters create the inputs lazily, so both exist and hold the product data before
        // executa places them on the form.
        this.getTxtCodigo().setText(vasilhameProduto.getCodigo());
        this.getTxtDescricao().setText(vasilhameProduto.getNome());
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(OperacaoParaRecuperar.IIiiIiiIIiIi(""));
        this.setFormPanel(getPanel());
        leitura();
    }

    private void leitura() {
        // Starts a numeric reading whose typed text arrives later in trataEntradaDados; every
        // rejected or declined entry calls this again, so the prompt repeats with the same
        // arguments.
        getPC()
            .getPainelEntradaSaida()
            .leituraNumerica(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), 3, 0, false, false);
    }

    @Override
    public void trataRequisicaoControle(final int controle) throws UnicoMensagemUsuarioException {
        // 27 = ESC
        if (controle == 27) {
            getPC().executaAcao(new LancaVasilhameAcao());
        }
    }

    @Override
    public void trataEntradaDados(final String quantidade) {
        final BigDecimal qtde;
        // A zero or negative quantity, for example "0", shows a message and reads again without
        // contacting the remote client.
        if ((qtde = Util.string2BigDecimal(quantidade)).compareTo(BigDecimal.ZERO) <= 0) {
            getPC()
                .exibeMensagem(
                        OperacaoParaRecuperar.IIiiIiiIIiIi(""),
                        VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
            leitura();
            return;
        }
        // The confirmation text joins message pieces with the product code, the name and the
        // parsed quantity; declining falls through to a new reading.
        if (getPC()
            .confirma(
                    OperacaoParaRecuperar.IIiiIiiIIiIi(""),
                    VerificaPendenciaOperacao.IIiiIiiIIiIi(""),
                    String.join(
                            "",
                            OperacaoParaRecuperar.IIiiIiiIIiIi(""),
                            vasilhameProduto.getCodigo(),
                            VerificaPendenciaOperacao.IIiiIiiIIiIi(""),
                            vasilhameProduto.getNome(),
                            OperacaoParaRecuperar.IIiiIiiIIiIi(""),
                            qtde.toString(),
                            VerificaPendenciaOperacao.IIiiIiiIIiIi("")))) {
            incluirVasilhame(qtde);
            return;
        }
        leitura();
    }

    private void incluirVasilhame(final BigDecimal qtde) {
        // The UUID is drawn once, before the loop, so every retry sends the same identifier for
        // this entry.
        Vasilhame _vasilhame = new Vasilhame();
        boolean intercalar = true;
        _vasilhame.setIdProduto(vasilhameProduto.getId());
        _vasilhame.setQuantidade(qtde);
        _vasilhame.setUuid(UUID.randomUUID());

        // repete enquanto o usuario confirmar nova tentativa apos erro
        while (intercalar) {
            try {
                // On success the returned record replaces the local one, so the receipt is built
                // from what the remote client sent back.
                _vasilhame = getPC().getRemotoClient().incluirVasilhame(_vasilhame);
                imprimirComprovante(_vasilhame);
                intercalar = false;
            } catch (final UnicoMensagemUsuarioException e) {
                // On failure the error text without its code is offered for retry; answering no
                // ends the loop with nothing printed, and control still moves to
                // LancaVasilhameAcao.
                intercalar =
                    getPC()
                        .confirma(
                                OperacaoParaRecuperar.IIiiIiiIIiIi(""),
                                VerificaPendenciaOperacao.IIiiIiiIIiIi(""),
                                String.join(
                                        "",
                                        e.getMensagemSemCodigoDeErro(),
                                        OperacaoParaRecuperar.IIiiIiiIIiIi("")));
            }
        }
        getPC().executaAcao(new LancaVasilhameAcao());
    }

    private void imprimirComprovante(final Vasilhame entrada) {
        final String conversor =
                getPC().getConfiguracao().getString(VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
        // The third argument is the inverse of isPdvEcf; the resulting lines are printed as a
        // management report using the converter read from configuration.
        List linhas = new ComprovanteVasilhame(entrada, null, !getPC().isPdvEcf()).getComprovanteLista();
        getPC().getImpressoraFiscalUtil().imprimeRelatorioGerencial(conversor, linhas);
    }

    private FormPanel getPanel() {
        FormPanel panel = new FormPanel(OperacaoParaRecuperar.IIiiIiiIIiIi(""), Densidade.BAIXA);
        panel.addComponent(getTxtCodigo(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
        panel.addComponent(getTxtDescricao(), OperacaoParaRecuperar.IIiiIiiIIiIi(""), true);
        return panel;
    }

    private TextInput getTxtCodigo() {
        if (this.txtCodigo == null) {
            this.txtCodigo = new TextInput(20);
            // Neither input can take focus, so they only show the product while the numeric
            // reading receives the keys.
            this.txtCodigo.setFocusable(false);
            this.txtCodigo.setColumns(10);
        }
        return this.txtCodigo;
    }

    private TextInput getTxtDescricao() {
        if (this.txtDescricao == null) {
            this.txtDescricao = new TextInput(50);
            this.txtDescricao.setFocusable(false);
        }
        return this.txtDescricao;
    }
}
