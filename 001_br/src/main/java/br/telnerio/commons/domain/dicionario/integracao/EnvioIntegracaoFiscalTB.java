/*
 * Defines a registry table (TipoTabela.CADASTROS) through the Tabela base class. The constructor
 * passes the identifiers and registers the primary key. adicionaColunas declares a serial key, a
 * short varchar, two 64-bit columns, a timestamp, three enum-backed small integers, a binary
 * column and a long varchar. adicionaIndices adds one index, and adicionaChavesEstrangeiras adds
 * two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.integracao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.integracao.OrigemEnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.ResultadoEnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;

public class EnvioIntegracaoFiscalTB extends Tabela{
	
	public EnvioIntegracaoFiscalTB() {
		super(XStreamUtil.IiIIiiiiiiIiiI(""), 
				GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), 
				TipoTabela.CADASTROS);
		
		setChavePrimaria(XStreamUtil.IiIIiiiiiiIiiI(""), 
				"");
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		
		varChar("", 
				GrupoTotalIbsUF.IiIIiiiiiiIiiI(""),
				20);
		
		bigInt(XStreamUtil.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
		
		bigInt(XStreamUtil.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
		
		dateTime(XStreamUtil.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
		
		// Each of the three small integer columns binds a different enum: TipoIntegracaoFiscal
		// here, then OrigemEnvioIntegracaoFiscal and ResultadoEnvioIntegracaoFiscal.
		smallInt(XStreamUtil.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsUF.IiIIiiiiiiIiiI(""))
					.classeEnum(TipoIntegracaoFiscal.class);
		
		// bytea is the PostgreSQL binary type, so this column holds raw bytes rather than text.
		bytea(XStreamUtil.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
		
		smallInt("", XStreamUtil.IiIIiiiiiiIiiI(""))
			.classeEnum(OrigemEnvioIntegracaoFiscal.class);
		
		smallInt(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), XStreamUtil.IiIIiiiiiiIiiI(""))
			.classeEnum(ResultadoEnvioIntegracaoFiscal.class);
		
		// At 1000 characters this is the widest varchar in the table, compared with 20 for the
		// first one.
		varChar(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), XStreamUtil.IiIIiiiiiiIiiI(""), 
				1000);
		
	}
	
	@Override
	public void adicionaIndices() {
		addIndice(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""),
				XStreamUtil.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), 
				XStreamUtil.IiIIiiiiiiIiiI(""),
				"", 
				"");
		
		addChaveEstrangeira(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), 
				XStreamUtil.IiIIiiiiiiIiiI(""), 
				"",
				"");
	}
}
