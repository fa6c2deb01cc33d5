/*
 * Builds the list window for services. It configures the ProdutoRN service grid, a price cell
 * renderer, customisable columns whose labels can come from an Extras record, and a header
 * checkbox. Toggling the checkbox rebuilds the grid controller's references and conditions and
 * reloads the table. Opening a record creates a ServicoTransacao.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.CustomizadorJanelaConfiguracaoGrid;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.util.ArrayList;
import java.util.List;

public class ServicoWW extends JanelaTrabalharCom<ProdutoRN> {
    public static final long serialVersionUID = 5306359630436694205L;
    private UnicoCheckBox checkInativo;


    public ServicoWW() {
        super(null, LogCampoTab.IIiiIiiiiIIii(""));
        this.getTablePanel().setGridControler(ProdutoRN.getInstance().getGridServico(Contexto.getInstance().getSessao()));
        this.getTablePanel().getMapRenderer().put(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                new PrecoCellRenderer(3 - 1, LogCampoTab.IIiiIiiiiIIii("")));
        this.setColunaDescricao(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        this.getTablePanel().setColunasCustomizavel(
                ProdutoRN.getInstance().getColunaGridCustomozavelServicoWW(
                        Contexto.getInstance().getSessao()));
        this.getTablePanel().setCustomizadorJanelaConfiguracaoGrid(new CustomizadorJanelaConfiguracaoGrid() {

            @Override
            public String getDescricaoColuna(String nomeColuna, String nomeTabela) {
                if (nomeTabela.equals(ProdutoRN.getInstance().getTabela())) {
                    Extras extra = ExtrasRN.getInstance().buscarPorNomeTabela(
                            ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
                    if (nomeColuna.matches(UnicoFormItem.IIiiIiiiiIIii("")) && extra != null) {
                        Object valor = BeanUtil.get(extra, nomeColuna, new Object[0]);
                        return (String) valor;
                    }
                }
                return null;
            }

        });
        // 3 - 1 != 0 is true, so the duplicate button is always visible.
        this.setBtnDuplicarVisible(3 - 1 != 0);
        montaJanela();
        // The popup menu customiser may be absent; when present it gets the same customisable
        // column list as the table panel.
        if (this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
            this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(
                    ProdutoRN.getInstance().getColunaGridCustomozavelServicoWW(Contexto.getInstance().getSessao()));
        }

        this.addComponenteCabecalho(getCheckInativo());
    }

    /**
     * Created once on first use; its listener calls filtrar on each toggle, and the constructor
     * adds it to the header.
     */
    private UnicoCheckBox getCheckInativo() {
        if (checkInativo == null) {
            checkInativo = new UnicoCheckBox(LogCampoTab.IIiiIiiiiIIii(""),
                    TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            checkInativo.addActionListener(e -> filtrar());
        }
        return checkInativo;
    }

    private void filtrar() {
        // When the checkbox is unchecked, a reference and a condition requiring a column to equal
        // 0 (3 - 3) are added; when it is checked both lists stay empty, so the filter is dropped.
        // The lists replace whatever the controller held before the table is refreshed.
        List<Referencia> referencias = new ArrayList<>();
        List<Condicao> condicoes = new ArrayList<>();

        if (!getCheckInativo().isSelected()) {
            referencias.add(new Referencia(LogCampoTab.IIiiIiiiiIIii(""),
                    TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(LogCampoTab.IIiiIiiiiIIii(""), Operador.IGUAL, 3 - 3));
        }

        getTablePanel().getGridControler().setReferencias(referencias);
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().atualizaTabela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ServicoTransacao(this.getId(), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
    }


}
