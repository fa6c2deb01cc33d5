/*
 * Describes a registration table to the Tabela schema code. The constructor sets its names, the
 * CADASTROS type, a single-column primary key and permission to reset. adicionaColunas declares
 * nine columns. Three smallint columns are bound through classeEnum to ModeloImpressoraNaoFiscal,
 * EnumSimNao and TipoImpressao, so their stored numbers stand for those enums' constants. No
 * foreign keys, indexes or listener are declared here.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

public class ConfiguracaoImpressoraTB extends Tabela {

	public ConfiguracaoImpressoraTB() {
        super(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), new String[] { "" });
        setPodeResetar(true);
    }
    
    @Override
    public void adicionaColunas() {

    	// The serial column is required but has no notMostrarGrid, so unlike most of the other
    	// tables it stays visible in grids.
    	serial("", LancamentoBB.IiIIiiiiiiIiiI("")).notNull();
        // The three text columns have different widths: 30, 50 and 512 characters.
        varChar(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""), 30);
        smallInt(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI("")).classeEnum(ModeloImpressoraNaoFiscal.class);
        varChar(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""), 50);
        smallInt(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // This smallint column has no classeEnum, so any number is accepted rather than only an
        // enum constant.
        smallInt(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""));
        smallInt("", CalculoTicketSelfParking.IiIIiiiiiiIiiI("")).classeEnum(TipoImpressao.class);
        varChar(LancamentoBB.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 512);
        // Precision 12 and scale 2 allow ten digits before the decimal point and two after, for
        // example 9999999999.99.
        numeric(LancamentoBB.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), 12, 2);
	
    }

}
