package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.model.AtributosCHVE;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.FuncaoObjeto;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.food99.json.SponsorshipValue;

public class DicionarioDados {

    private static DicionarioDados instance;
    private Map<String, Tabela> tabelas = new LinkedHashMap<>();
    private final Map<String, Visao> visoes = new LinkedHashMap<>();
    private final Map<String, FuncaoObjeto> funcoesObjeto = new LinkedHashMap<>();
    private final Map<TipoTabela, List<Tabela>> tabelasPorTipo = new LinkedHashMap<>();

    private DicionarioDados() {
        addTabelasConfigurador();
        addTabelasCadastros();
        addTabelasCompras();
        addTabelasConhecimento();
        addTabelasContabil();
        addTabelasCrm();
        addTabelasDesagregacao();
        addTabelasEDI();
        addTabelasEstoque();
        addTabelasPaf();
        addTabelasFaturamento();
        addTabelasFinanceiro();
        addTabelasFiscal();
        addTabelasItlsys();
        addTabelasManifesto();
        addTabelasOrdemServico();
        addOutrasTabelas();
        addTabelasProducao();
        addTabelasSped();
        addTabelasEvlaRix();
        addTabelasVendas();

        addTabelasR2D2Rest();
        addTabelasAtivoImobilizado();

        addTabelasExpedicao();

        addTabelasTelnerio();

        addTabelasUniplusShop();

        addTabelasUniplusGo();
        addTabelaAssistent();

        addTabelasNarracao();

        validarChavesEstrangeiras();
    }

    /**
     * Valida as chaves estrangeiras.
     */
    private void validarChavesEstrangeiras() {
        Map<String, Tabela> nomesChaves = new HashMap<>(getTabelas().size() * 5);
        for (Tabela tabela : getTabelas().values()) {
            if (tabela.isChavesEstrangeiraNula()) {
                continue;
            }
            for (ChaveEstrangeira chaveEstrangeira : tabela.getChavesEstrangeira().values()) {
                Tabela tabelaReferencia = getTabelas().get(chaveEstrangeira.getTabelaReferencia());
                if (tabelaReferencia == null) {
                    throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome()
                            + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNomeTabela() + SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getTabelaReferencia() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
                }
                for (String coluna : chaveEstrangeira.getColunasReferencia()) {
                    if (!tabelaReferencia.contemColuna(coluna)) {
                        throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome()
                                + SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNomeTabela() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + coluna + SponsorshipValue.IiIIiiiiiiIiiI("")
                                + chaveEstrangeira.getTabelaReferencia());
                    }
                }
                Tabela tabelaEncontrada = nomesChaves.get(chaveEstrangeira.getNome());
                if (tabelaEncontrada != null) {
                    throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + tabela
                            + SponsorshipValue.IiIIiiiiiiIiiI("") + tabelaEncontrada.getNome());
                }
                // Chave de uma única coluna apontando para a coluna verificada é tida como invertida
                if (Arrays.stream(chaveEstrangeira.getColunas()).count() == 1 && Arrays.stream(chaveEstrangeira.getColunas()).anyMatch(coluna -> coluna.equalsIgnoreCase(""))
                && !AtributosCHVE.isNaoValidarChaveInvertida(chaveEstrangeira)) {
                throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
            }
                nomesChaves.put(chaveEstrangeira.getNome(), tabela);
            }
        }
    }

}
