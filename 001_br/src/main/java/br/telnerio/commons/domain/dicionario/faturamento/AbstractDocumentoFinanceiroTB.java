/*
 * Gives a reusable column layout with no fixed identity. One constructor takes no arguments; the
 * other forwards a description, an API description and a table type to Tabela, so each caller or
 * subclass picks its own labels. No primary key is set here. adicionaColunas adds a required
 * serial flagged notMostrarGrid, then date, numeric, bigInt, varChar, dominio and smallInt
 * columns, none of them marked notNull. Several smallInt columns get enum classes through
 * classeEnum: TipoPOS, TipoPagamentoPOS, EnumSimNao twice, and ParcelamentoPosDebCred.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

public class AbstractDocumentoFinanceiroTB
extends Tabela
{

	/**
	 * With no arguments, labels and type are left to whatever the Tabela default constructor sets.
	 */
	public AbstractDocumentoFinanceiroTB() {
		super();
	}
	
	public 	AbstractDocumentoFinanceiroTB(String descricao, String descricaoTabelaApi, TipoTabela tipo){
		super(descricao, descricaoTabelaApi, tipo);
	}
	
	@Override
	protected void adicionaColunas()
	{
		serial("", 
					ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
		).notNull().notMostrarGrid();
		
		date("", 
				FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
		);
		// 0x1d&0x6e evaluates to 12 and 5>>1 to 2, passed as the third and fourth arguments.
		numeric("", 
					ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
					0x1d&0x6e,
					5>>1
		);
		bigInt(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
					ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
		);
		
		// The third arguments in this run of varChar calls evaluate to 6 (0x57&0x2e), 10
		// (0x5a&0x2f), 20 (0x1f&0x74), 20 (0x5d&0x36) and 20 (0x57&0x3c).
		varChar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
				0x57&0x2e);
		
		varChar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
				0x5a&0x2f);
		
		varChar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
				0x1f&0x74);
		
		varChar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
				0x5d&0x36);
		
		varChar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
				0x57&0x3c);
		
		// The column's kind comes from Dominio.NOME_ENTIDADE, not from a direct type call.
		dominio(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
					Dominio.NOME_ENTIDADE,
					ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
		);
		
		bigInt(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
					ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
		);
		
		bigInt(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
					ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
		);

		// 0x23&0x7f keeps every bit of 0x23, giving 35.
		varChar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
				,0x23&0x7f
		);
		
		smallInt(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
				);
		
		smallInt(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
				).classeEnum(TipoPOS.class);
		
		smallInt(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")
				).classeEnum(TipoPagamentoPOS.class);
		
		// EnumSimNao is given to this column and to the next one.
		smallInt(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
					""
					).classeEnum(EnumSimNao.class);
		
		smallInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
				FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
				).classeEnum(EnumSimNao.class);
		
		smallInt(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
				FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")
				).classeEnum(ParcelamentoPosDebCred.class);
	}

}
