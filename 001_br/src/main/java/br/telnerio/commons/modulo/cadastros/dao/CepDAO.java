/*
 * Reads CEP rows from the DAO's table (getTabela, inherited through CepCommonDAO) by building a
 * USelect, running it through Sql and copying each row into a Cep object. A text search returns at
 * most 50 rows, and a lookup returns one Long for an exact cep value. Two mobile-facing queries
 * select the same thirteen columns: one pages through the table and the other fetches a single
 * code. Each method builds its query, executes it, walks the cursor and closes the Sql once the
 * rows are read, so no state is held between calls.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CepCommonDAO;
import br.telnerio.commons.domain.pojo.Cep;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

public class CepDAO extends CepCommonDAO {

	/**
	 * Returns up to 50 Cep objects whose rows pass a fixed equality test against 1 plus a CONTEM
	 * match on filter. The busca flag decides which column is matched and whether accents are
	 * stripped. Only cep, endereco, bairro and cidade are set on each result; other fields keep
	 * Cep's defaults.
	 */
	public List<Cep> buscarCepsComEntregaEvlarix(final String filtro, final boolean busca) {
		USelect select = new USelect(getTabela());

		ColunaSQL cepCol = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL rualCol = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL bairroCol = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL estadoJoinCol = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL paisCol = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));

		select.add(cepCol);
		select.add(rualCol);
		select.add(bairroCol);
		select.add(estadoJoinCol);
		select.add(paisCol);
		// Added on both branches, so every search keeps only rows where this column equals 1.
		select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

		if(busca) {
			// The Referencia wraps its column in Funcao.REMOVER_ACENTO only when UnicoSistema
			// reports the unaccent extension; otherwise the function slot is null and the column
			// is used as stored.
			Referencia r = new Referencia(UnicoSistema.isPossuiExtensaoUnaccent() ? Funcao.REMOVER_ACENTO : null, PromptControler.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
			select.add(r);
			
			// The filter is stripped of accents with Util.removerAcentos before the CONTEM match,
			// mirroring the REMOVER_ACENTO applied on the database side when the extension exists.
			select.add(new Condicao(PromptControler.IiIIiiiiiiIiiI(""), Operador.CONTEM, Util.removerAcentos(filtro)));
		}else{
			// Without busca, the raw filter, accents kept, is matched with CONTEM against a
			// different column and no Referencia is added.
			select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.CONTEM, filtro));
		}
		
		// Fixed first page of 50 rows; this method offers no way to reach later rows.
		select.setLimit(50);
		select.setOffset(0);

		List<Cep> l = new ArrayList<Cep>();
		Sql sql = new Sql(select);
		sql.executaQuery();

		while(sql.next()){
			Cep cep = new Cep();
			
			cep.setCep(sql.getString(PromptControler.IiIIiiiiiiIiiI("")));
			cep.setEndereco(sql.getString(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
			cep.setBairro(sql.getString(PromptControler.IiIIiiiiiiIiiI("")));
			cep.setCidade(sql.getString(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
			
			l.add(cep);
		}
		// Closed after the loop on the normal path, once the list is fully built.
		sql.close();

		return l;
	}
	
	/**
	 * Finds rows whose column equals cep and whose other referenced column is not null, and
	 * returns a Long read from the first such row. Returns null when nothing matches; no limit or
	 * ordering is set, so with several matches the first row the database returns wins.
	 */
	public Long getCodigoTaxaEntrega(String cep){
		USelect select = new USelect(getTabela());
		
		ColunaSQL idCol = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));		
		Referencia codigoCol = new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));	
		select.add(idCol);
		select.add(codigoCol);
		
		select.add(new Condicao(PromptControler.IiIIiiiiiiIiiI(""), Operador.IGUAL, cep));
		// IS_NOT_NULL takes no value; rows lacking this column are excluded, so a cep with no
		// linked code yields null.
		select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		Long idCodigo=null;
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		// An if rather than a while: only the first result is read.
		if(sql.next()){
			idCodigo = sql.getLong(PromptControler.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		
		return idCodigo;
	}
	
	/**
	 * Método que tem a função de buscar uma lista paginada dos ceps do banco de dados.
	 * @param tamanho Quantidade de registros por página (50 quando não informado).
	 * @param pagina Página a ser buscada, começando em zero.
	 * @param idMaiorQue Quando maior que zero, busca apenas registros acima deste valor.
	 * @return <code>List<Cep></code>
	 */
	@SneakyThrows
	public List<Cep> buscarListaMobile(Integer tamanho, Integer pagina, Long idMaiorQue) {
		// pagina is a zero-based page index; it is multiplied by the page size below to form the
		// row offset.
		Integer inicio = pagina;

		USelect select = new USelect(getTabela());

		ColunaSQL id = new ColunaSQL("");
		ColunaSQL endereco = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL bairro = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL cep = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL idCidade = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL idMunicipio = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL gravadoSistema = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL valorEntrega = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL realizaEntrega = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL codigoTaxaEntrega = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL cepAtualizado = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL currentTime = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL cidade = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));

		select.add(id);
		select.add(endereco);
		select.add(bairro);
		select.add(cep);
		select.add(idCidade);
		select.add(idMunicipio);
		select.add(gravadoSistema);
		select.add(valorEntrega);
		select.add(realizaEntrega);
		select.add(codigoTaxaEntrega);
		select.add(cepAtualizado);
		select.add(currentTime);
		select.add(cidade);

		// A null or non-positive idMaiorQue adds no condition and the whole table is paged; a
		// positive value, e.g. 500, keeps only rows whose compared column is MAIOR_QUE 500.
		if ((idMaiorQue != null) && (idMaiorQue > 0)) {
			Condicao condicao = new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, idMaiorQue);
			select.add(condicao);
		}

		// A fixed order keeps LIMIT/OFFSET pages consistent between calls; without it the database
		// may return rows in any order and pages could overlap or skip rows.
		select.add(new Ordem(""));

		// Page size falls back to 50 for a null or non-positive tamanho, and a null or negative
		// page becomes 0. For example, tamanho 20 with pagina 3 gives limit 20 and offset 60,
		// while tamanho null with pagina 2 gives limit 50 and offset 100.
		int paginacao = tamanho != null && tamanho > 0 ? tamanho : 50;
		int inicioPaginacao = (inicio != null && inicio > 0 ? inicio : 0) * paginacao;
		select.setLimit(paginacao);
		select.setOffset(inicioPaginacao);

		List<Cep> l = new ArrayList<Cep>();

		// try-with-resources closes the Sql even when reading a row throws; @SneakyThrows lets the
		// checked exceptions from Sql propagate without a throws clause.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();

			while (sql.next()) {
				Cep c = new Cep();
				c.setId(sql.getLong(""));
				c.setEndereco(sql.getString(PromptControler.IiIIiiiiiiIiiI("")));
				c.setBairro(sql.getString(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
				c.setCep(sql.getString(PromptControler.IiIIiiiiiiIiiI("")));
				c.setIdCidade(sql.getLong(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
				c.setIdMunicipio(sql.getLong(PromptControler.IiIIiiiiiiIiiI("")));
				// Integer flags become booleans by comparing with 1, so 0 or any other stored
				// value gives false; the same holds for realizaEntrega and cepAtualizado.
				c.setGravadoSistema(sql.getInt(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")) == 1);
				c.setValorEntrega(sql.getBigDecimal(PromptControler.IiIIiiiiiiIiiI("")));
				c.setRealizaEntrega(sql.getInt(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")) == 1);
				c.setCodigoTaxaEntrega(sql.getLong(PromptControler.IiIIiiiiiiIiiI("")));
				c.setCepAtualizado(sql.getInt(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")) == 1);
				c.setCurrentTimeMillis(sql.getLong(PromptControler.IiIIiiiiiiIiiI("")));
				c.setCidade(sql.getString(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
				l.add(c);
			}
		}

		return l;
	}

	/**
	 * Método que tem como finalidade buscar entidade CEP pelo o seu código
	 * 
	 * @param codigoCep
	 * @return retorna uma entidade cep caso não encontre retorna nulo.
	 */
	@SneakyThrows
	public Cep buscarPorCepMobile(String codigoCep) {
		Cep cep = null;

		// A null, empty or whitespace-only code returns null at once, without running any query.
		if ((codigoCep == null) || codigoCep.trim().isEmpty()) {
			return cep;
		}

		USelect select = new USelect(getTabela());

		ColunaSQL id = new ColunaSQL("");
		ColunaSQL endereco = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL bairro = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL colunaCep = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL idCidade = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL idMunicipio = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL gravadoSistema = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL valorEntrega = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL realizaEntrega = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL codigoTaxaEntrega = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL cepAtualizado = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		ColunaSQL currentTime = new ColunaSQL(PromptControler.IiIIiiiiiiIiiI(""));
		ColunaSQL cidade = new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));

		select.add(id);
		select.add(endereco);
		select.add(bairro);
		select.add(colunaCep);
		select.add(idCidade);
		select.add(idMunicipio);
		select.add(gravadoSistema);
		select.add(valorEntrega);
		select.add(realizaEntrega);
		select.add(codigoTaxaEntrega);
		select.add(cepAtualizado);
		select.add(currentTime);
		select.add(cidade);

		// Matches the code exactly as given: trim is used only for the emptiness test above, so a
		// value such as " 12345" with a leading space is searched with the space.
		Condicao condicao = new Condicao(PromptControler.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoCep);
		select.add(condicao);

		// Limit 1 with no ordering, so if several rows share the code, the database decides which
		// one is returned.
		select.setLimit(1);

		try (Sql sql = new Sql(select)) {
			sql.executaQuery();

			// Fills the same thirteen fields as buscarListaMobile, with the same ==1 conversion
			// for the integer flags.
			if (sql.next()) {
				cep = new Cep();
				cep.setId(sql.getLong(""));
				cep.setEndereco(sql.getString(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
				cep.setBairro(sql.getString(PromptControler.IiIIiiiiiiIiiI("")));
				cep.setCep(sql.getString(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
				cep.setIdCidade(sql.getLong(PromptControler.IiIIiiiiiiIiiI("")));
				cep.setIdMunicipio(sql.getLong(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
				cep.setGravadoSistema(sql.getInt(PromptControler.IiIIiiiiiiIiiI("")) == 1);
				cep.setValorEntrega(sql.getBigDecimal(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
				cep.setRealizaEntrega(sql.getInt(PromptControler.IiIIiiiiiiIiiI("")) == 1);
				cep.setCodigoTaxaEntrega(sql.getLong(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
				cep.setCepAtualizado(sql.getInt(PromptControler.IiIIiiiiiiIiiI("")) == 1);
				cep.setCurrentTimeMillis(sql.getLong(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
				cep.setCidade(sql.getString(PromptControler.IiIIiiiiiiIiiI("")));
			}
		}

		return cep;
	}
}
