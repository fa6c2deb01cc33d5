/*
 * Produces the fiscal SPED file for the accounting export. gerarRemessa first checks the average
 * cost of the inventory being reported, then hands generation to the GeracaoSpedFiscalRN
 * singleton, with several flags fixed and the CFOP-suffix option read from a checkbox. The
 * 'Outros' form is assembled lazily from inherited checkboxes plus that checkbox. gerarRemessa
 * reads the same checkbox instance, so what the user ticks on the form is what reaches the
 * generator.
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
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class ExportacaoSpedFiscalContabilidadeView extends GeracaoSpedFiscalView {

    /**
     * Built by getFormOutros on its first call and reused after that; it stays null until then.
     */
    private UnicoForm formOutros;
    /**
     * Created on first access by getChkExportarSufixoCfop, so the form and gerarRemessa share this
     * single instance.
     */
    private UnicoCheckBox chkExportarSufixoCfop;

    public ExportacaoSpedFiscalContabilidadeView() {
        super(CPServidor.obterRotulo(""));
    }

    @Override
    protected Remessa gerarRemessa(LocalDate dataInicial, LocalDate dataFinal, String caminho, FinalidadeArquivo finalidadeArquivo, boolean gerarBlocoH, TipoCalculoCusto tipoCalculoCusto,
            MotivoInventario motivoInventario, LocalDate dataInventario, TipoGeracaoInventario tipoGeracaoInventario, boolean gerar0220, boolean exportarNumeroSerie, Sessao sessao, boolean naoSomarValorDespesasAcessorias, List<TipoProduto> tipoProdutos,
            List<TipoProduto> tipoProdutosOutros, boolean gerarBlocoRegistro1400, boolean gerar1010, boolean gerarBlocoK, boolean temInsenta1390, boolean temFcp1710, boolean temGdDoadorDif1350, TipoBlocoK tipoBlocoK,
            List<Tipo1601> tiposRegistro1601, TipoOperacao1601 tipoOperacao1601, TipoImpressao1601 tipoImpressao1601) throws UnicoMensagemUsuarioException {

        // A mutable one-element list that holds only the session's filial and is passed to every
        // cost validation below.
        List filiais = new ArrayList(Collections.singletonList(Contexto.getInstance().getSessao().getFilial()));
        // With FINAL_PERIODO the cost check covers a one-day range, because dataInventario is both
        // the start and the end, and it uses the cost type chosen on screen.
        if (tipoGeracaoInventario == TipoGeracaoInventario.FINAL_PERIODO) {
            CustoMedioDiarioRN.getInstance().validarCustoMedio(tipoCalculoCusto, dataInventario, dataInventario, filiais);
        } else if (tipoGeracaoInventario == TipoGeracaoInventario.CADASTRO) {
            List<InventarioSped> listaInventariosSped = InventarioSpedRN.getInstance().buscaListaPorPeriodo(dataInicial, Contexto.getInstance().getSessao().getFilial().getId(), false);
            // A null or empty result leaves nothing to validate, and generation goes ahead.
            if (!Util.listNullOrEmpty(listaInventariosSped)) {
                for (InventarioSped inventarioSped : listaInventariosSped) {
                    CustoMedioDiarioRN.getInstance().validarCustoMedio(inventarioSped.getTipoCalculo(), inventarioSped.getDataInventario(), inventarioSped.getDataInventario(), filiais);
                }
            }
        }

        // Reached only if every validation returned normally, since an exception ends the method
        // first. The arguments are positional: the value after sessao is fixed to true, the two
        // after gerar1010 are fixed to false, and the last one is the checkbox state.
        return GeracaoSpedFiscalRN.getInstance().geraArquivo(
                dataInicial, dataFinal, caminho, finalidadeArquivo, gerarBlocoH, tipoCalculoCusto, motivoInventario,
                dataInventario, tipoGeracaoInventario, gerar0220, naoSomarValorDespesasAcessorias, exportarNumeroSerie, sessao, true,
                tipoProdutos, tipoProdutosOutros, gerarBlocoRegistro1400, gerar1010, false, false, gerarBlocoK, temInsenta1390,
                temFcp1710, temGdDoadorDif1350, tipoBlocoK, tiposRegistro1601, tipoOperacao1601,
                tipoImpressao1601, getChkExportarSufixoCfop().isSelected());
    }

    @Override
    public UnicoForm getFormOutros() {
        // Building the form lazily means repeated calls return the same form holding the same
        // component instances.
        if (formOutros == null) {
            formOutros = new UnicoForm(PdvConfCaminhoDasAbas.obterRotuloAba(""));
            formOutros.addFormComponente(CPServidor.obterRotulo(""), null, getCheckEnviarCodigoBarras0220(), 100, true);
            formOutros.addFormComponente(PdvConfCaminhoDasAbas.obterRotuloAba(""), null, getCheckGeraRegistro1400(), 70, true);
            formOutros.addFormComponente(CPServidor.obterRotulo(""), null, getCheckCartaoCreditoDebito(), 100, true);
            formOutros.addFormComponente(PdvConfCaminhoDasAbas.obterRotuloAba(""), null, getCheckValidarSaltoNumeracao(), 70, true);
            // Adding the accessor's result, rather than a new checkbox, ties this form row to the
            // value that gerarRemessa reads.
            formOutros.addFormComponente(CPServidor.obterRotulo(""), null, getChkExportarSufixoCfop(), 70, true);
        }

        return formOutros;
    }

    /**
     * Creates the checkbox on first call and returns that same object on every later call.
     */
    public UnicoCheckBox getChkExportarSufixoCfop() {
        if (chkExportarSufixoCfop == null) {
            chkExportarSufixoCfop = new UnicoCheckBox(PdvConfCaminhoDasAbas.obterRotuloAba(""), CPServidor.obterRotulo(""));
        }
        return chkExportarSufixoCfop;
    }
}
