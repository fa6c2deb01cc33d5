package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

import evlarix.integracao.food99.json.SponsorshipValue;
import evlarix.pojo.ParametrosProducaoEvlarix;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemTB extends Tabela {

    /**
     * Registers the column listeners that run SQL actions before and after
     * changes to certain columns.
     */
    @Override
    protected void adicionaColunaListener() {
        addColunaListener(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), new ColunaListener() {
            
            @Override
            public void beforeAction(Coluna coluna, int indice) {

            }
            
            @Override
            public void afterAction(Coluna coluna, int indice) {
                String sql = ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("");
                SqlNativo nativo = new SqlNativo(sql);
                nativo.executaUpdate();
                nativo.close();
            }
        });

        addColunaListener(DetServicosInfisc.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int indice) {

            }

            @Override
            public void afterAction(Coluna coluna, int indice) {
                String sql = EmitenteMDFE.IiIIiiiiiiIiiI("");
                SqlNativo nativo = new SqlNativo(sql);
                nativo.executaUpdate();
                nativo.close();
            }
        });

        addColunaListener(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int indice) {

            }

            @Override
            public void afterAction(Coluna coluna, int indice) {
                SqlNativo.copiaDadosColunaTabela(ProdutoGestor.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""));
            }
        });

        addColunaListener(DetServicosInfisc.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int indice) {

            }

            @Override
            public void afterAction(Coluna coluna, int indice) {
                SqlNativo.copiaDadosColunaTabela(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
            }
        });

        addColunaListener(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int indice) {

            }

            @Override
            public void afterAction(Coluna coluna, int indice) {

                if (indice == 0) {
                    SqlNativo.executaComandoSql(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
                }
            }
        });

        getColuna(DetServicosInfisc.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int indice) {
                SGBDManager.getInstance().dropView(SponsorshipValue.IiIIiiiiiiIiiI(""));
            }

            @Override
            public void afterAction(Coluna coluna, int indice) {

            }
        });
    }

}
