package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.sql.model.AtributosCHVE;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.dicionario.narracao.NarracaoAudioPadraoTB;
import br.telnerio.commons.domain.dicionario.narracao.NarracaoConfiguracaoTB;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import java.util.Iterator;
import java.util.Map;

import evlarix.integracao.food99.json.SponsorshipValue;

public class DicionarioDados {

    private static DicionarioDados instance;

    // Runs a reset, update or delete on every table whose foreign keys reference the given table.
    private void apagarReferenciaFK(Tabela tabela) {
        Map<String, Tabela> tables = getTabelas();

        for (Iterator<Map.Entry<String, Tabela>> iterator = tables.entrySet().iterator(); iterator.hasNext();
                ) {
            Map.Entry<String, Tabela> entry = iterator.next();
            Tabela table = entry.getValue();
            if (table.isChavesEstrangeiraNula()) {
                continue;
            }
            Map<String, ChaveEstrangeira> chaves = table.getChavesEstrangeira();

            for (Iterator<Map.Entry<String, ChaveEstrangeira>> iteratorChaveEstrangeira = chaves.entrySet().iterator(); iteratorChaveEstrangeira.hasNext();
                    ) {
                Map.Entry<String, ChaveEstrangeira> chaveEstrangeiraEntry = iteratorChaveEstrangeira.next();
                ChaveEstrangeira chaveEstrangeira = chaveEstrangeiraEntry.getValue();
                if (!chaveEstrangeira.isPermiteResetar() || table.isVisao() || table.isFuncaoObjeto()) {
                    continue;
                }
                if (tabela.getNome().equalsIgnoreCase(chaveEstrangeira.getTabelaReferencia()) && !AtributosCHVE
                        .isNaoValidar(chaveEstrangeira)) {
                    if (AtributosCHVE.isNaoCriar(chaveEstrangeira)) {
                        continue;
                    }
                    StringBuilder comando = new StringBuilder();
                    if (table.isPodeResetar()) {
                        boolean parameter;
                        parameter = table.getComandoReset().toLowerCase()
                                .contains(SponsorshipValue.IiIIiiiiiiIiiI(""));
                        comando.append(table
                                .getComandoReset())
                                .append(parameter ? ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")
                                        : SponsorshipValue.IiIIiiiiiiIiiI(""))
                                .append(chaveEstrangeira.getColunas()[0])
                                .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                                .append(chaveEstrangeira.getColunasReferencia()[0])
                                .append(SponsorshipValue.IiIIiiiiiiIiiI(""))
                                .append(tabela.getNome())
                                .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

                    } else {
                        Coluna colunaBanco = SGBDManager.getInstance().getColunaBanco(table.getNome(), chaveEstrangeira
                                .getColunas()[0]);
                        if (colunaBanco != null && colunaBanco.isNotNull()) {
                            comando.append(SponsorshipValue.IiIIiiiiiiIiiI(""))
                                    .append(table.getNome())
                                    .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                                    .append(chaveEstrangeira.getColunas()[0])
                                    .append(SponsorshipValue.IiIIiiiiiiIiiI(""));

                        } else {
                            comando.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                                    .append(table.getNome())
                                    .append(SponsorshipValue.IiIIiiiiiiIiiI(""))
                                    .append(chaveEstrangeira.getColunas()[0])
                                    .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
                        }
                    }

                    SqlNativo sql = new SqlNativo(comando.toString());
                    sql.executaUpdate();
                    sql.close();
                }
            }

        }

    }

    public static DicionarioDados getInstance() {
        if (instance == null) {
            instance = new DicionarioDados();
        }
        return instance;
    }

    private void addTabelasNarracao() {
        addTabela(new NarracaoAudioPadraoTB());
        addTabela(new NarracaoConfiguracaoTB());
    }
}
