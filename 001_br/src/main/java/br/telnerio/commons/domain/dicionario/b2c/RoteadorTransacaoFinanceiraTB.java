/*
 * Maps a table in TipoTabela.OUTRAS with an auto-numbered key and columns for two texts,
 * enum-coded codes, four hidden bigints, a money amount and two flags. Names come from
 * IiIIiiiiiiIiiI calls on Vendedor and EnviarLoteRpsEnvio1. One foreign key is declared.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;

public class RoteadorTransacaoFinanceiraTB extends Tabela {

    public RoteadorTransacaoFinanceiraTB() {
        super(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(Vendedor.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        
        varChar(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), 50);
        // This text column holds up to 512 characters, against 50 for the one before it.
        varChar(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), 512);
        
        // The stored smallint is tied to TransacaoFinanceiraEntidade through classeEnum. The
        // column is hidden from grids and marked notConfiguravel.
        smallInt(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(TransacaoFinanceiraEntidade.class).notConfiguravel();

        // This smallint is bound to TransacaoFinanceiraMeioPagamento and, unlike the previous one,
        // stays visible in grids.
        smallInt(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).classeEnum(TransacaoFinanceiraMeioPagamento.class);
        
        // Four bigint columns follow, all hidden from grids; only one of them can be the one
        // linked by the single foreign key below.
        bigInt(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).notMostrarGrid();
        
        bigInt(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).notMostrarGrid();
        
        // The amount takes type and precision from Dominio.VALOR_MOEDA2.
        dominio(Vendedor.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

        // This flag accepts only the codes defined by EnumSimNao.
        smallInt(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // valorDefault gives this smallint a default value, used when a row omits the column.
        smallInt(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).valorDefault("");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(Vendedor.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""), "");
    }
}
