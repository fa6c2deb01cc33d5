/*
 * Declares a table whose columns are mostly Dominio-typed percentage fields, plus big-integer and
 * small-integer columns. Unlike the other tables in this package, it sets no primary key, foreign
 * key, index or reset flag here. All its structure comes from adicionaColunas.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

public class CfopTributacaoTB extends Tabela {

	/**
	 * Relies on Tabela's no-argument constructor, so no name or TipoTabela is passed here; use the
	 * three-argument form when those must be set.
	 */
	public CfopTributacaoTB() {
	}

	/**
	 * Forwards the name, alternate name and table type unchanged to Tabela, so the same column
	 * layout can be declared under a caller-chosen table name.
	 */
	public CfopTributacaoTB(String nome, String nomeAlternativo, TipoTabela tabela) {
		super(nome, nomeAlternativo, tabela);
	}

	/**
	 * Columns are built in call order; the first two are the only ones marked notNull.
	 */
	@Override
	protected void adicionaColunas() {
		serial("","").notNull();
				
		bigInt(ItemDTO.IiIIiiiiiiIiiI(""),EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")).notNull();						
		// Fourteen Dominio columns follow: seven PERCENTUAL, four PERCENTUAL4 and three
		// PERCENTUAL6. Each call passes its constant straight to dominio, so a new column must
		// name the right one explicitly.
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		
		// Character column limited to 3 by the length argument.
		varChar(ItemDTO.IiIIiiiiiiIiiI(""),EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""),3);
		bigInt(ItemDTO.IiIIiiiiiiIiiI(""),EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		
		bigInt(ItemDTO.IiIIiiiiiiIiiI(""),EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		smallInt(ItemDTO.IiIIiiiiiiIiiI(""),EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		bigInt(ItemDTO.IiIIiiiiiiIiiI(""),EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		// Small integer bound to MotivoDesoneracaoIcms, so its stored values correspond to that
		// enum's constants.
		smallInt(ItemDTO.IiIIiiiiiiIiiI(""),EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")).classeEnum(MotivoDesoneracaoIcms.class);
		
		bigInt(ItemDTO.IiIIiiiiiiIiiI(""),EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		bigInt(ItemDTO.IiIIiiiiiiIiiI(""),EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		// Two more PERCENTUAL4 columns are interleaved with big-integer columns in this last
		// group.
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		bigInt(ItemDTO.IiIIiiiiiiIiiI(""),EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		dominio(ItemDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		
	}

}
