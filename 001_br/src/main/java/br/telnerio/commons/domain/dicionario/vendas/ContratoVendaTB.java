/*
 * Declares the layout of one database table tagged TipoTabela.VENDAS by overriding hooks of the
 * Tabela superclass. The constructor fixes the table's names, primary key and reset flag.
 * adicionaColunas lists typed columns through chained builder calls, and the three key hooks add
 * one unique key, nine foreign keys and one candidate key. The class keeps no fields of its own:
 * every setting is handed to Tabela through the builder methods it calls. Which code runs these
 * hooks, and in what order, is up to Tabela and its callers.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.StatusJobItem;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemContrato;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

/**
 * Has only a no-argument constructor, so every instance describes the same table with the same
 * columns and keys.
 */
public class ContratoVendaTB extends Tabela {

	public ContratoVendaTB() {
		
		// Passes two name values and the VENDAS table type to Tabela. Both names are results of
		// method calls rather than literals, so renaming the table means changing what those calls
		// return.
		super( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), TipoTabela.VENDAS );
		
		// Registers the primary key under its own key name with a one-element column array. Adding
		// entries to the array turns it into a composite key.
		setChavePrimaria( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), new String[] { "" } );
		
		// The reset flag is set once here, and none of the hooks below change it.
		setPodeResetar( true );
	}

	@Override
	public void adicionaColunas() {
		
		// The serial column is the only one in this list chained with notNull(); no other column
		// here carries that call.
		serial( "", "" ).notNull();
		
		// The size of 16 caps this column's length, so longer values do not fit the column as
		// declared.
		varChar( "", CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), 16 );
		
		bigInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		date( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		date( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		date( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		date( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		date( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		date( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		date( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		// classeEnum links this smallint to StatusContrato, so its stored numbers are read through
		// that enum's constants rather than as plain counts.
		smallInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).classeEnum( StatusContrato.class );
		
		// bytea is a binary column type, so this column holds raw bytes rather than text.
		bytea( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		bigInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		bigInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), "" );
		
		integer( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ) );
		
		// With 12 and 2 read as SQL precision and scale, a value keeps at most 12 digits, 2 of
		// them after the point. For example, 9999999999.99 fits, while 12345678901.00 needs 13
		// digits and does not.
		numeric( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), "", 12, 2 );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		text( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		date( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		date( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );

		// This is the widest varChar in the table at 512; the others are sized 16, 60 and 128.
		varChar( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), 512 );
		
		// Every column from here through the flag on the last EnumSimNao line is chained with
		// modulo(Modulo.TELNERIO). None of the columns above this line carry a modulo call.
		bigInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).modulo(Modulo.TELNERIO);
				
		// This column combines the module tag with an enum binding to TipoOrigemContrato, and the
		// chain order puts modulo before classeEnum.
		smallInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).modulo(Modulo.TELNERIO).classeEnum( TipoOrigemContrato.class );
		
		bigInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).modulo(Modulo.TELNERIO);
		
		bigInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).modulo(Modulo.TELNERIO);
		
		bigInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).modulo(Modulo.TELNERIO);
		
		bigInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).modulo(Modulo.TELNERIO);
		
		date( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).modulo(Modulo.TELNERIO);
		
		varChar( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), 60 ).modulo(Modulo.TELNERIO);
		
		varChar( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), 60 ).modulo(Modulo.TELNERIO);
		
		bigInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).modulo(Modulo.TELNERIO);
		
		bigInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).modulo(Modulo.TELNERIO);
				
		varChar( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), 128 ).modulo(Modulo.TELNERIO);
		
		// This is the only dateTime column; every other temporal column is a plain date, so only
		// this one keeps a time of day.
		dateTime( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).modulo(Modulo.TELNERIO);
		
		varChar( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), 128 ).modulo(Modulo.TELNERIO);
		
		// This and the next two smallint columns share the same chain: an EnumSimNao binding, a
		// default value and the TELNERIO module tag.
		smallInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).classeEnum( EnumSimNao.class ).valorDefault( "" ).modulo(Modulo.TELNERIO);
		
		smallInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).classeEnum( EnumSimNao.class ).valorDefault( "" ).modulo(Modulo.TELNERIO);
		
		// Unlike its two neighbours, this flag also passes a value to grid(...), and its second
		// argument is a literal rather than a call.
		smallInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), "" ).classeEnum( EnumSimNao.class ).valorDefault( "" ).modulo(Modulo.TELNERIO).grid( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		// The last column is the one chained with notMostrarGrid(), and it has no module tag. It
		// is bound to StatusJobItem instead of EnumSimNao.
		smallInt( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) ).notMostrarGrid().classeEnum( StatusJobItem.class );
	
	}

	/**
	 * Declares a single unique key with a name and a one-column array, mirroring the shape of the
	 * primary key call in the constructor.
	 */
	@Override
	public void adicionaChavesUnicas() {
		
		addChaveUnica( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), new String[] { "" } );
	}

	@Override
	public void adicionaChavesEstrangeiras() {

		// Each of the eight single-column calls below takes four arguments and chains
		// descricao(...). Their argument positions must stay in the same order, because each call
		// relies on position alone.
		addChaveEstrangeira( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), "" ).descricao( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ) );
		
		addChaveEstrangeira( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), "" ).descricao( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ) );
		
		addChaveEstrangeira( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), "", "" ).descricao( "" );
		 
		addChaveEstrangeira( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), "", "" ).descricao( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		addChaveEstrangeira( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), "" ).descricao( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) );
		
		addChaveEstrangeira( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), "", "" ).descricao( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ) );
		
		addChaveEstrangeira( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), "" ).descricao( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ) );
	
		addChaveEstrangeira( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), "" ).descricao( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ) );
		
		// composite key: two local columns referencing two columns of the other table
		addChaveEstrangeira( CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), new String[] { ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), "" },
				CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ), new String[] { ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), CalculoImpostoRateio.IiIIiiiiiiIiiI( "" ) } )
				.notExpandirConfigurador().atributos( 2 );
		
	}
	
	/**
	 * Declares one candidate key in the same name-plus-column-array form as the unique and primary
	 * keys.
	 */
	@Override
	public void adicionaChaveCandidata() {

		addChaveCandidata( ExtratoCfeDetalhe.IiIIiiiiiiIiiI( "" ), new String[] { "" } );
		
	}

}
