/*
 * Defines one database table of type COMPRAS by extending Tabela. The constructor sets the table's
 * identity, primary key and reset flag, and five overridden hooks declare its columns, foreign
 * keys, one unique key, one index and its API exposure. The hooks only register definitions
 * through inherited builder calls; when they run and how the definitions become schema is decided
 * by Tabela. Nearly every name handed to those builders is the result of IiIIiiiiiiIiiI on
 * ListaIDWrapper or AbstractServidorPrimarioClient, so each name used here is whatever those calls
 * return.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;

/**
 * All behaviour comes from the inherited Tabela builders; this class only supplies the table's
 * configuration through its constructor and the hook overrides.
 */
public class PedidoCompraTB extends Tabela {

	public PedidoCompraTB() {
		// The third argument, TipoTabela.COMPRAS, is the only constant in the super call; both
		// names come from the helper calls.
		super(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
		      ListaIDWrapper.IiIIiiiiiiIiiI(""),
		      TipoTabela.COMPRAS);
		// The second argument is passed as a raw literal rather than through a helper call, unlike
		// the first.
		this.setChavePrimaria(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
				              "");
		// Only stores the flag on Tabela; what a reset does with the table is decided there.
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// notNull and notMostrarGrid act on the column object that serial returns, so they must
		// stay chained to this call to apply to this column.
		this.serial("",
				    ListaIDWrapper.IiIIiiiiiiIiiI(""))
				    .notNull()
				    .notMostrarGrid();

		this.bigInt("",
				    AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				    AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				    AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
					AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
				   
		// classeEnum is chained on the returned column and ties its stored small integer to
		// StatusPedidoCompra; the enum class, not this file, holds the allowed statuses.
		this.smallInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				      AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""))
						.classeEnum(StatusPedidoCompra.class);

		// The 12 and 2 follow the SQL NUMERIC precision and scale pair: at most 12 digits in all,
		// 2 after the point, so the largest value is 9999999999.99.
		this.numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""),
					 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
					              12, 
					              2);
			
		this.date(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				  AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.date(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				  AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.date(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				  AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

		// Here the second argument is a raw literal, while the neighbouring columns get theirs
		// through a helper call.
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				    "");
		// Same precision and scale as the other numeric columns, but the name comes from
		// AbstractServidorPrimarioClient and the second argument is a raw literal.
		this.numeric(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""),
					 "", 
				    		  12,
				    		  2);
		// The only text column in the table.
		this.text(ListaIDWrapper.IiIIiiiiiiIiiI(""),
			      AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				    AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				    AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				    AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
					AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				    AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

		// Three numeric columns in a row, each with precision 12 and scale 2.
		this.numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""),
					 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
					            12, 
					            2);
		this.numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				     AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
							    12, 
							    2);
		this.numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), 
					 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
							    12, 
							    2);

		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
					AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				    AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				    AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

		this.numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""),
					 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
							    12, 
							    2);
		// Same pattern as the status column: the small integer is tied through classeEnum, this
		// time to TipoFrete.
		this.smallInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), 
					  AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""))
						  .classeEnum(TipoFrete.class);
	
		// Starts a run of fifteen dominio columns, all given Dominio.CAMPO_EXTRA, so their type
		// comes from that domain rather than from the builder method chosen.
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
		this.dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""),
				 Dominio.CAMPO_EXTRA,
				 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

		// Last column declared; it is a plain bigInt like the groups above.
		this.bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), 
				    AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
	}


	/**
	 * Declares twelve foreign keys; each call takes two helper-produced names followed by either a
	 * helper name or a literal and a final raw literal.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		this.addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""),
		  		   				 	 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
		  		   				 	 "",
		  								 "");
		// descricao acts on the object addChaveEstrangeira returns; four of the twelve keys carry
		// one, and the others leave it unset.
		this.addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""),
								 	 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""),
		  		   				 	 ListaIDWrapper.IiIIiiiiiiIiiI(""),
								 	 "")
		  		.descricao(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

		this.addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""),
			     				 	 ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 "")
			    .descricao(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

		this.addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""),
								 	 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""),
				 				 	 ListaIDWrapper.IiIIiiiiiiIiiI(""), 
				 				 	 "");

		// The first two arguments come from the helpers in the opposite order to the previous
		// keys, so keep that order when editing.
		this.addChaveEstrangeira(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
				 				 	 ListaIDWrapper.IiIIiiiiiiIiiI(""), 
				 				 	 "",
				 				 	 "");
		this.addChaveEstrangeira(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""),
			     				 	 ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 "",
			     				 	 "")
			    .descricao(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));

		this.addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""),
			     				 	 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""),
			     				 	 ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 "");

		this.addChaveEstrangeira(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
			     				  	 ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""),
			     				 	 "");
		this.addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""),
			     				 	 ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 "");

		this.addChaveEstrangeira(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
			     				 	 ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
			     				 	 "");
		this.addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
			     				 	 ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 "");
		// The last key; its description comes from ListaIDWrapper instead of
		// AbstractServidorPrimarioClient, which the other three descriptions use.
		this.addChaveEstrangeira(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
			     				 	 ListaIDWrapper.IiIIiiiiiiIiiI(""), 
			     				 	 AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
			     				 	 "")
			 		.descricao(ListaIDWrapper.IiIIiiiiiiIiiI(""));

	}

	@Override
	public void adicionaChavesUnicas() {
		// The table has a single unique key, built from one helper-produced name and a raw
		// literal.
		this.addChaveUnica(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 
				           "");
	}

	@Override
	protected void adicionaIndices() {
		// The table's one index, declared with two helper-produced names.
		this.addIndice(ListaIDWrapper.IiIIiiiiiiIiiI(""), 
				       AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
	}


	@Override
	protected void adicionaPublicaApi() {
		 // Turns on API publication and gives the table a helper-produced description for it; both
		 // are stored through Tabela setters.
		 this.setPublicaApi(true);
		 this.setDescricaoTabelaApi(ListaIDWrapper.IiIIiiiiiiIiiI(""));
	}

}
