package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CalcularCustoPor;
import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;
import br.telnerio.commons.domain.pojo.enuns.CustoProdutoStatus;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class CustoProdutoTransacao extends JanelaTransacao<CustoProdutoView> {

    public CustoProdutoTransacao(String id, String titulo, CustoOrigem origem, int modo) {
        super(id, titulo);
        setTransacaoImprimivel(true);
        setFormPanel(new CustoProdutoView(origem, modo));
        setRegraNegocio(CustoProdutoRN.getInstance());
        configurarBotaoGravar();
    }

    /**
     * Ajusta status, filial e casas decimais do preco de custo
     *
     * @throws UnicoMensagemUsuarioException a excecao
     */
    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        CustoProduto custoProduto =
            (CustoProduto) super.getObjeto();
        // se modo for de inclusao seta status como sem precificacao
        if (this.getModo() == 0) {
            custoProduto.setStatus(CustoProdutoStatus.SEM_PRECIFICACAO);

            // Seta a filial do contexto caso nao seja versao enterprise.
            if (!LicencaManager.getInstance().isEnterprise()) {
                custoProduto.setIdFilial(Contexto.getInstance().getFilial().getId());
            }
        } else if (this.getModo() == 1
                   && CustoProdutoStatus.PRECIFICADO.equals(custoProduto.getStatus())) {

            // se modo for de edicao compara o antes da edicao com depois
            // verificando se o custo foi alterado
            if (this.getFormPanel().getObjetoOriginal().getCusto()
                .compareTo(custoProduto.getCusto()) != 0) {
                custoProduto.setStatus(CustoProdutoStatus.CUSTO_ALTERADO_APOS_PRECIFICACAO);
            }
        }

        // seta casas decimais do custo
        custoProduto.setCasasDecimais(getFormPanel().getEditProduto().getValor()
                                          .getCasasDecimaisPrecoCusto());
        return custoProduto;
    }

    /**
     * Em modo de inclusao, define os valores padrao de origem e tipos de calculo
     *
     * @param id o identificador do objeto
     * @throws UnicoMensagemUsuarioException a excecao
     */

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        if (this.getModo() == 0) {
            ((CustoProdutoView) this.getFormPanel()).getComboOrigem().setValor(CustoOrigem.MANUAL);
            ((CustoProdutoView) this.getFormPanel()).getComboTipoCalculoIcmsFcp()
                .setValor(CalcularCustoPor.PERCENTUAL);
            ((CustoProdutoView) this.getFormPanel()).getComboTipoCalculoPisCofins()
                .setValor(CalcularCustoPor.PERCENTUAL);
        }
    }

    /**
     * Depois de gravar atualiza a tabela da tela pai
     */
    @Override
    protected void sairDepoisGravar() {
        Janela janela =
            (Janela) TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai());
        if (janela instanceof GestaoCustoPrecoJanela) {
            ((GestaoCustoPrecoJanela) janela).getCustoProdutoWW().atualizaTabela();
        }
        super.sairDepoisGravar();
    }

    @Override
    protected void gravarObjeto(int modo, AbstractPojo obj, Sessao sessao)
        throws UnicoMensagemUsuarioException {
        if (modo == 0) {
            for (Filial filial : getFormPanel().getComboFilialInclusao().getFiliais()) {
                ((CustoProduto) obj).setIdFilial(filial.getId());
                super.gravarObjeto(modo, obj, sessao);
            }
        } else {
            super.gravarObjeto(modo, obj, sessao);
        }
    }

    private void configurarBotaoGravar() {
        getBtnGravar().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                getBtnGravar().requestFocus();
                super.mouseEntered(e);
            }
        });
    }

}
