/*
 * Generates the fiscal SPED file from a reduced parameter screen built around block K. The screen
 * offers only the period, the file purpose, the file name with a path chooser, and the block K
 * form. gerarRemessa runs the same average-cost checks as ExportacaoSpedFiscalContabilidadeView,
 * then calls the GeracaoSpedFiscalRN singleton with some register flags forwarded and others
 * fixed.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSped;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.fiscal.GeracaoSpedFiscalRN;
import br.telnerio.commons.sped.fiscal.MotivoInventario;
import br.telnerio.commons.sped.fiscal.Tipo1601;
import br.telnerio.commons.sped.fiscal.TipoBlocoK;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoGeracaoInventario;
import br.telnerio.commons.sped.fiscal.TipoImpressao1601;
import br.telnerio.commons.sped.fiscal.TipoOperacao1601;
import br.telnerio.commons.sped.regranegocio.InventarioSpedRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeracaoSpedFiscalBlocoKView extends GeracaoSpedFiscalView {

    public GeracaoSpedFiscalBlocoKView() {
        super(ActionAcertarSaldoEstoqueNFENegada.obterRotulo(""));
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // A new panel and a new form are created on every call; nothing is cached here.
        UnicoFormPanel formPanel = new UnicoFormPanel<>();

        UnicoForm formParametros = new UnicoForm(WrapLayout.obterRotulo(""));
        // Fields are added in display order: period, file purpose, file name, then the path
        // button. The name field is the only one whose last argument is false, and the button
        // after it uses the overload without a second label.
        formParametros.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.obterRotulo(""), WrapLayout.obterRotulo(""), getEditPeriodo(), 50, true);
        formParametros.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.obterRotulo(""), WrapLayout.obterRotulo(""), getCbxFinalidadeArquivo(), 35, true);
        formParametros.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.obterRotulo(""), WrapLayout.obterRotulo(""), getTxtNomeArquivo(), 50, false);
        formParametros.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.obterRotulo(""), getBtnEscolherCaminho(), 3, true);
        formPanel.add(WrapLayout.obterRotulo(""), formParametros, true);
        // The inherited block K form is added as its own section after the parameter form.
        formPanel.add(ActionAcertarSaldoEstoqueNFENegada.obterRotulo(""), getFormBlocoK(), true);

        return formPanel;
    }

    @Override
    protected Remessa gerarRemessa(LocalDate dataInicial, LocalDate dataFinal, String caminho, FinalidadeArquivo finalidadeArquivo, boolean gerarBlocoH, TipoCalculoCusto tipoCalculoCusto,
            MotivoInventario motivoInventario, LocalDate dataInventario, TipoGeracaoInventario tipoGeracaoInventario, boolean gerar0220, boolean exportarNumeroSerie, Sessao sessao, boolean naoSomarValorDespesasAcessorias,
            List<TipoProduto> tipoProdutos, List<TipoProduto> tipoProdutosOutros, boolean gerarBlocoRegistro1400, boolean gerarBlocoRegistro1600, boolean gerarBlocoRegistro1100, boolean gerarBlocoRegistro1105, boolean gerarBlocoRegistro1110,
            boolean gerarBlocoK, TipoBlocoK tipoBlocoK, List<Tipo1601> tiposRegistro1601, TipoOperacao1601 tipoOperacao1601, TipoImpressao1601 tipoImpressao1601) throws UnicoMensagemUsuarioException {

        // A mutable one-element list holding only the session's filial, shared by each validation
        // call below.
        List filiais = new ArrayList(Collections.singletonList(Contexto.getInstance().getSessao().getFilial()));
        // For FINAL_PERIODO, a single check runs on the one day dataInventario with the cost type
        // picked on screen.
        if (tipoGeracaoInventario == TipoGeracaoInventario.FINAL_PERIODO) {
            CustoMedioDiarioRN.getInstance().validarCustoMedio(tipoCalculoCusto, dataInventario, dataInventario, filiais);
        } else if (tipoGeracaoInventario == TipoGeracaoInventario.CADASTRO) {
            List<InventarioSped> listaInventariosSped = InventarioSpedRN.getInstance().buscaListaPorPeriodo(dataInicial, Contexto.getInstance().getSessao().getFilial().getId(), false);
            // A null or empty lookup means no inventory needs checking.
            if (!Util.listNullOrEmpty(listaInventariosSped)) {
                for (InventarioSped inventarioSped : listaInventariosSped) {
                    CustoMedioDiarioRN.getInstance().validarCustoMedio(inventarioSped.getTipoCalculo(), inventarioSped.getDataInventario(), inventarioSped.getDataInventario(), filiais);
                }
            }
        }

        // Forwards the 1400, 1600, 1105, 1110 and block K flags. The three positions after
        // gerarBlocoRegistro1600 receive fixed true, false and false, so the
        // gerarBlocoRegistro1100 parameter does not reach the generator. The trailing argument is
        // false, in the position where the accounting export passes its CFOP-suffix checkbox.
        return GeracaoSpedFiscalRN.getInstance().geraArquivo(dataInicial, dataFinal, caminho, finalidadeArquivo, gerarBlocoH, tipoCalculoCusto, motivoInventario,
                dataInventario, tipoGeracaoInventario, gerar0220, naoSomarValorDespesasAcessorias, exportarNumeroSerie, sessao, true, tipoProdutos, tipoProdutosOutros, gerarBlocoRegistro1400, gerarBlocoRegistro1600, true, false, false,
                gerarBlocoRegistro1105, gerarBlocoRegistro1110, gerarBlocoK, tipoBlocoK, tiposRegistro1601, tipoOperacao1601,
                tipoImpressao1601, false);
    }
}
