/*
 * Defines a register table through the Tabela schema model, with typed columns that include
 * percentage domains and enum-backed codes. Besides its columns it declares a four-argument unique
 * key, two foreign keys, an index and a candidate key. It publishes the table to the API with a
 * description and a field list. A listener on one column runs native SQL after action code 0: one
 * command always, and two more only when SGBDManager reports that a given table exists.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class NcmTB extends Tabela {
    
    public NcmTB() {
        super(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), true,GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS); 
        this.setChavePrimaria(ECommerceWSClient.IiIIiiiiiiIiiI(""),"");
    }
    
    @Override
    public void adicionaColunas(){
        // Required serial surrogate key, hidden from the grid.
        this.serial("",GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Required text column of up to 10 characters; apart from the key it is the only column
        // marked not null.
        this.varChar("",ECommerceWSClient.IiIIiiiiiiIiiI(""),10).notNull();
        // Three-character column that also gets a grid setting through grid(...).
        this.varChar(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),ECommerceWSClient.IiIIiiiiiiIiiI(""),3).grid(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        this.text(ECommerceWSClient.IiIIiiiiiiIiiI(""),GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        // Four columns in the PERCENTUAL domain; the first two show in the grid and the last two
        // are hidden from it.
        this.dominio(ECommerceWSClient.IiIIiiiiiiIiiI(""),Dominio.PERCENTUAL , GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        this.dominio(ECommerceWSClient.IiIIiiiiiiIiiI(""),Dominio.PERCENTUAL , GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        this.dominio(ECommerceWSClient.IiIIiiiiiiIiiI(""),Dominio.PERCENTUAL , GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")).notMostrarGrid();
        this.dominio(ECommerceWSClient.IiIIiiiiiiIiiI(""),Dominio.PERCENTUAL , GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Small integer stored as TipoRegistroNcm codes; further down, two more smallints are
        // bound to ModalidadeDeterminacaoBcIcmsSt and EnumSimNao.
        this.smallInt(ECommerceWSClient.IiIIiiiiiiIiiI(""),GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")).classeEnum(TipoRegistroNcm.class);
        this.bigInt (ECommerceWSClient.IiIIiiiiiiIiiI(""),GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        this.bigInt (ECommerceWSClient.IiIIiiiiiiIiiI(""),GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        this.smallInt(ECommerceWSClient.IiIIiiiiiiIiiI(""),GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
        this.smallInt(ECommerceWSClient.IiIIiiiiiiIiiI(""),GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // Two columns in the PERCENTUAL4 domain, which differs from the PERCENTUAL domain used
        // above.
        this.dominio(ECommerceWSClient.IiIIiiiiiiIiiI(""),Dominio.PERCENTUAL4 , GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
        this.dominio(ECommerceWSClient.IiIIiiiiiiIiiI(""),Dominio.PERCENTUAL4 , GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
    }      
    
    @Override
    protected void adicionaColunaListener() {
        // The listener is registered by column name through addColunaListener, whereas
        // MovimentoNumeroSerieTB sets it directly on the Coluna.
        this.addColunaListener(ECommerceWSClient.IiIIiiiiiiIiiI(""), new ColunaListener() {
            @Override
            public void beforeAction(Coluna Coluna, int acao) throws UnicoMensagemUsuarioException {
            }

            @Override
            public void afterAction(Coluna Coluna, int acao) throws UnicoMensagemUsuarioException {
                // Only action code 0 triggers the SQL; any other code passes through without
                // effect, and beforeAction never does anything.
                if (acao == 0) {
                    SqlNativo.executaComandoSql(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
                    // The existence check gates the second and third commands, so they run only
                    // when that table is present; the first command runs either way, and all three
                    // run in this fixed order.
                    if (SGBDManager.getInstance().existeTabela(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""))) {
                        SqlNativo.executaComandoSql(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
                        SqlNativo.executaComandoSql(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
                    }
                }
            }
        });
    }  

    @Override
    public void adicionaChavesUnicas(){
        this.addChaveUnica(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),"",ECommerceWSClient.IiIIiiiiiiIiiI(""),GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras(){
        this.addChaveEstrangeira(ECommerceWSClient.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), "");              
        this.addChaveEstrangeira(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), "");
    }
    
    @Override
    public void adicionaIndices(){
        this.addIndice(ECommerceWSClient.IiIIiiiiiiIiiI(""),"",GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
    }    

    @Override
    public void adicionaChaveCandidata(){
        this.addChaveCandidata(ECommerceWSClient.IiIIiiiiiiIiiI(""),"",GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    protected void adicionaPublicaApi() {
        // Turns API publication on and supplies the description and the field list that the API
        // exposes for this table.
        this.setPublicaApi(true);
        this.setDescricaoTabelaApi(ECommerceWSClient.IiIIiiiiiiIiiI(""));
        this.setListaCamposApi(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""));
    }
    
}
