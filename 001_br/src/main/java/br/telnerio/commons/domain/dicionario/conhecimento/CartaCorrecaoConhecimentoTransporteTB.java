/*
 * Declares one database table as a Tabela subclass, passing the TipoTabela.NOTAS_FISCAIS category
 * to the superclass. The constructor sets the table identity, primary key and reset flag.
 * adicionaColunas registers the columns through the inherited type builders, and
 * adicionaChavesEstrangeiras registers the foreign keys. Apart from a few literal arguments, every
 * identifier is the result of IiIIiiiiiiIiiI on TokenCorreios or TransmissorNfceUtil. The concrete
 * names therefore cannot be read from this class.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusCartaCorrecaoConhecimento;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class CartaCorrecaoConhecimentoTransporteTB extends Tabela {

	/**
	 * Sets up the definition in a fixed sequence: superclass identity and category first, then the
	 * primary key, then the reset flag. The primary key's first argument comes from
	 * TokenCorreios.IiIIiiiiiiIiiI, the same helper as the first super argument.
	 */
	public CartaCorrecaoConhecimentoTransporteTB() {
		super(TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		this.setChavePrimaria(TokenCorreios.IiIIiiiiiiIiiI(""), new String[] { "" });
		// 8 > 0 is a constant expression that is always true, so the reset flag is enabled
		// unconditionally.
		this.setPodeResetar(8 > 0);

	}

	/**
	 * Registers one column per builder call, in source order from top to bottom. Each builder
	 * takes two identifiers. varChar also takes a maximum length, and dominio takes a Dominio
	 * value plus an identifier. Chained calls such as notNull and classeEnum act on the object the
	 * builder returns.
	 */
	@Override
	public void adicionaColunas() {
				
		// Unlike the columns below, the serial column takes literal arguments rather than helper
		// results. It is also the only column in this method chained to notNull().
		this.serial("", "").notNull();
		this.dateTime(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI("")); 
		// The StatusCartaCorrecaoConhecimento class is passed to classeEnum on this integer
		// column's returned definition, tying its values to that enum.
		this.integer(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI("")).classeEnum(StatusCartaCorrecaoConhecimento.class);
		this.integer(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		// This is the only bytea column in the method. The following lines add the only smallInt
		// without an enum, the only text column, and the only date column.
		this.bytea(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.smallInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI("")); 
		this.text(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.date(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI("")); 

		// This is the first of a run of five consecutive bigInt columns. Together with the single
		// bigInt above, they come before any varChar column.
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		
		// This is the first of seven dominio columns. Each of them passes Dominio.NOME_ENTIDADE
		// and a third identifier instead of a length.
		this.dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, TokenCorreios.IiIIiiiiiiIiiI(""));
		this.dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, TokenCorreios.IiIIiiiiiiIiiI(""));
		
		
		// A repeating block starts here. It consists of a varChar run with lengths 40, 50, 6, 50
		// and 50, then a pair of bigInt columns, then varChar columns of length 9 and 50. Most
		// later blocks are introduced by a dominio column.
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 40);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		// 126 & 7 keeps the low three bits of 126 (binary 1111110), which gives binary 110, a
		// length of 6. This matches the 6-length column in every later block.
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), (126 & 7));
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		
		// Every 40/50/6/50/50-style run in this method is followed by exactly one such bigInt
		// pair.
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 9);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, TokenCorreios.IiIIiiiiiiIiiI(""));
		// This block departs from the pattern. Its lengths are 40, 9, 50, 6, 50 and 50, so the
		// 9-length column sits between the 40 and the first 50.
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 40);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 9);
		
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 6);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);

		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 9);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		
		this.dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, TokenCorreios.IiIIiiiiiiIiiI(""));
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 40);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 6);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 9);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, TokenCorreios.IiIIiiiiiiIiiI("")); 
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 40);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 6);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 9);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		
		// This block opens with two dominio columns in a row, like the first dominio pair near the
		// top. The usual 40/50/6/50/50 run follows.
		this.dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, TokenCorreios.IiIIiiiiiiIiiI(""));
		this.dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, TokenCorreios.IiIIiiiiiiIiiI(""));
		
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 40);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 6);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 9);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		// The last repeating block adds an 18-length and a 60-length column ahead of the usual 50,
		// 6, 50, 50 run.
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 18);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 60);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 6);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		this.bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
		
		// Closing columns come after the final bigInt pair. They are varChar columns of length 9,
		// 15, 30 and 2000, then the EnumSimNao smallInt, then varChar columns of length 12, 50 and
		// 18.
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 9);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 15);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 30);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 2000);
		// classeEnum is chained to a smallInt here, whereas the status enum above sits on an
		// integer builder. The column type and the enum class are chosen separately at each call.
		this.smallInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 12);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 50);
		this.varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), 18);
		
	}

	/**
	 * Registers eleven foreign keys with four arguments each. The first three are helper results
	 * and the fourth is an empty literal. From one call to the next, the helper owner for the
	 * first three arguments alternates between TransmissorNfceUtil and TokenCorreios, starting
	 * with TransmissorNfceUtil.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		this.addChaveEstrangeira(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), "");

	}

}
