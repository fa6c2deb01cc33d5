/*
 * Business rules for contract events. getGridEventos builds a grid of five columns over this
 * rule's table, filtered to one contract and given a default reference and order.
 * atualizaColunaSQLGrid replaces one column's value source with a listener when the TELNERIO
 * module is active. That listener calls buscarNomeUsuario, which reads who registered an event and
 * of what user type. It then asks either UsuarioSiteRN or UsuarioRN for a name field and appends a
 * suffix.
 */
package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.regranegocio.ContratoVendaEventoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.contrato.dao.ContratoVendaEventoDAO;
import br.telnerio.commons.modulo.telnerio.regranegocio.UsuarioSiteRN;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Whatever DAO reaches super here is the one that getDao later casts back to
 * ContratoVendaEventoDAO.
 */
public class ContratoVendaEventoRN extends ContratoVendaEventoCommonRN {
	public ContratoVendaEventoRN() {
		super(new ContratoVendaEventoDAO());
	}

	public ContratoVendaEventoRN(ContratoVendaEventoDAO contratoVendaEventoDAO) {
		super(contratoVendaEventoDAO);
	}

	/**
	 * Asks the pool on every call and keeps no cached copy, unlike ContratoVendaItemRN.
	 */
	public static ContratoVendaEventoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContratoVendaEventoRN.class);
	}

	public GridControler<ContratoVendaEventoRN> getGridEventos(Sessao sessao, Long idContrato) {
		List<ColunaSQL> listaSQL = new ArrayList<>();
		// Columns appear in the order they are added to listaSQL. This first one is the only one
		// passed 0 and false.
		listaSQL.add(new ColunaSQL("", RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 0, false));
		listaSQL.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 20, true));
		listaSQL.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 50, true));
		// The fourth column uses the longer constructor, which takes an extra string and a
		// one-element string array.
		listaSQL.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 17, true, new String[]{RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")}));
		listaSQL.add(new ColunaSQL(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 200, true));
		GridControler<ContratoVendaEventoRN> gridControler = new GridControler<>(sessao, this, listaSQL, this.getTabela());
		gridControler.addReferenciaDefault(new Referencia(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
		// The default condition keeps only rows whose contract column equals idContrato, passed on
		// as given.
		gridControler.addCodicaoDefault(new Condicao(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato));
		gridControler.setOrdemDefault(new Ordem(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
		return gridControler;
	}

	public ColunaSQL atualizaColunaSQLGrid(Sessao sessao, ColunaSQL colunaSQL) {
		// Both the module check and a case-insensitive alias match must hold. Every other column
		// is returned untouched.
		if (ModuloManager.getInstance().isAtivo(Modulo.TELNERIO) && colunaSQL.getAlias().equalsIgnoreCase(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""))) {
			// Each matching call creates a fresh listener bound to this rule instance.
			colunaSQL.setColunaSQLBuscarValorListener(new ContratoVendaEventoRN$1(this));
		}

		// The same ColunaSQL object comes back, changed in place when it matched.
		return colunaSQL;
	}

	/**
	 * Package-private so the listener in the same package can call it. It fetches two fields of
	 * the event in one read.
	 */
	final String buscarNomeUsuario(Long id) {
		Map<String, Object> mapValores = this.buscarValoresPorID(id, new String[]{AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")});
		// getOrDefault gives 0L only when the key is absent. A key present with a null value stays
		// null.
		Long idUsuarioCadastro = (Long)mapValores.getOrDefault(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 0L);
		Object tipoUsuario = mapValores.get(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""));
		// If the type field is non-null and matches case-insensitively, the site-user rule is
		// asked. A null or different type goes to UsuarioRN. In either branch a missing name
		// becomes "", so the result is just the suffix.
		return tipoUsuario != null && tipoUsuario.toString().equalsIgnoreCase("") ? UsuarioSiteRN.getInstance().buscarValoresPorID(idUsuarioCadastro, new String[]{AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")}).getOrDefault(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), "") + AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("") : UsuarioRN.getInstance().buscarValoresPorID(idUsuarioCadastro, new String[]{RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")}).getOrDefault(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), "") + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("");
	}

	public ContratoVendaEventoDAO getDao() {
		// Both constructors hand a ContratoVendaEventoDAO to super, which this cast relies on.
		return (ContratoVendaEventoDAO)super.getDao();
	}
}
