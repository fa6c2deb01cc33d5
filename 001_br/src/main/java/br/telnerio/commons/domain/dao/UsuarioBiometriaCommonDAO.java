/*
 * Data access for UsuarioBiometria records on top of AbstractDAO. Deleting and listing by user are
 * single conditions handed to the inherited excluir and buscarLista helpers. buscarListaWeb builds
 * its own USelect and filters it by the given reader brand. It then copies each row into a new,
 * partially filled UsuarioBiometria holding two fingerprint byte arrays and the user code. Each
 * Sql it opens is closed after reading.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.UsuarioBiometria;
import br.telnerio.commons.domain.pojo.enuns.MarcaLeitorBiometrico;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

import java.util.ArrayList;
import java.util.List;

public class UsuarioBiometriaCommonDAO extends AbstractDAO<UsuarioBiometria> {

	/**
	 * Removes, within the caller's session, every row whose column equals idUsuario.
	 */
	public void excluirPorUsuario(Sessao sessao, Long idUsuario) {
		excluir(sessao, new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
	}

	public List<UsuarioBiometria> buscarListaPorUsuario(Long idUsuario) {
		return buscarLista(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
	}

	/**
	 * Requires a non-null marca, since the non-CIS branch calls marca.getId().
	 */
	public List<UsuarioBiometria> buscarListaWeb(MarcaLeitorBiometrico marca) {
		
		USelect uSelect = new USelect(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
		uSelect.add(new Referencia(""));
		uSelect.add(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", "", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(""));
		
		// For CIS, rows match when the brand column equals the CIS id OR a second column is null,
		// so rows with that column unset are returned too. Any other brand matches only its own
		// id.
		if (marca == MarcaLeitorBiometrico.CIS) {
			uSelect.add(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, MarcaLeitorBiometrico.CIS.getId().intValue()));
			uSelect.add(new Condicao(OperadorLogico.OU));
			uSelect.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		} else {
			uSelect.add(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, marca.getId().intValue()));
		}
		
		// No matching rows gives an empty list, never null.
		List<UsuarioBiometria> lista = new ArrayList<UsuarioBiometria>();
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			// Only the two fingerprints and the user code are set, so every other field keeps its
			// default value.
			UsuarioBiometria usuarioBio = new UsuarioBiometria();
			usuarioBio.setImpressaoDigital1(sql.getBytes(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
			usuarioBio.setImpressaoDigital2(sql.getBytes(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
			usuarioBio.setCodigoUsuario(sql.getString(""));
			lista.add(usuarioBio);
		}
		// Closed only after the loop has read every row.
		sql.close();
		return lista;
	}

}
