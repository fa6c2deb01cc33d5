/*
 * Runs queries on the entity table for AbstractDAO. It can load a single Entidade by tax id, name
 * and CEP, external codes or stock location, list clients and sellers by flags and dates, and
 * answer a few yes/no or single-value questions. Most methods collect Condicao objects in a list,
 * turn it into an array and pass it to the inherited buscarPor or buscarLista. The rest build a
 * USelect, run it through Sql, read the first row or all rows, then close the Sql. All
 * buscarPorCpfCnpj and buscarPorCpfCnpjAtivo overloads end in the four-argument buscarPorCpfCnpj.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.EntidadeImagemCommonRN;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;
import lombok.SneakyThrows;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO typed to Entidade; every direct USelect except possuiNotaFiscal starts from getTabela().
 */
public class EntidadeCommonDAO extends AbstractDAO<Entidade> {

    @Override
    protected Entidade getObjeto(Sql sql) {
        Entidade entidade = super.getObjeto(sql);

        if ((entidade != null) &&
            (entidade.getPautaPreco() == null))
            entidade.setPautaPreco(0L);

        return entidade;
    }
    
    /**
     * True only when id is non-null, a row is found and that row's column read as int equals 1; a
     * null id, no row, or any other value gives false.
     */
    public boolean entidadeInativa(Long id) {

        boolean inativa = false;

        if(id != null) {
        	
            USelect usql = new USelect(getTabela());
            usql.add(new ColunaSQL(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
            usql.add(new Referencia("", ""));
            usql.add(new Condicao("", Operador.IGUAL, id));

            Sql sql = new Sql(usql);
            sql.executaQuery();

            int count = 0;
            if (sql.next()) {
                // count is only ever 0 or 1, so inativa below is just this comparison carried out
                // of the block.
                count = sql.getInt(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")) == 1 ? 1 : 0;
            }

            sql.close();

            inativa = count != 0;
        }

        return inativa;
    }
    
    /**
     * Filters by codigoExterno through two joins, and by idEntidadeExterior only when it is
     * non-null, so a null id matches that code in any related row.
     */
    public Entidade buscaEntidadeExterior(Integer idEntidadeExterior, String codigoExterno) {
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL("", ""));
        usql.add(new Referencia(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoExterno));
        if(idEntidadeExterior != null) {
            usql.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidadeExterior.intValue()));
        }

        Entidade entidadeTransport = null;
        Sql sql = new Sql(usql);
        sql.executaQuery();
        if (sql.next()) {
            // Only the first row's id is used, and the full entity is reloaded with buscarPorId,
            // which is a second query; if no row matches, null is returned.
            entidadeTransport = buscarPorId(sql.getLong(""));
        }
        sql.close();

        return entidadeTransport;
    }

    /**
     * Needs the type flag set to 1, plus inclusive date bounds; a null bound drops that side, and
     * with both null every entity with the flag is listed.
     */
    public List<Entidade> buscarListaClientes(LocalDate dataInicial, LocalDate dataFinal) {
        List<Condicao> condicoes = new ArrayList<>();

        // Tipo de Entidade
        condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        if (dataInicial != null)
            condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        if (dataFinal != null)
            condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        return buscarLista(Util.<Condicao>lista2Array(Condicao.class, condicoes));
    }

    /**
     * With sel, either of two flags set to 1 qualifies; the parentheses keep the date and active
     * filters applying to both choices, since in SQL AND binds tighter than OR.
     */
    public List<Entidade> buscarListaVendedores(LocalDate dataInicial, LocalDate dataFinal, boolean isAtivos, boolean sel) {
        List<Condicao> condicoes = new ArrayList<>();
        if (sel) {
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
            condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
            condicoes.add(new Condicao(OperadorLogico.OU));
            condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
            condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        }

        if (dataInicial != null)
            condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));

        if (dataFinal != null)
            condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        if (isAtivos)
            condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));

        return buscarLista(Util.<Condicao>lista2Array(Condicao.class, condicoes));
    }

    /**
     * Requires the flag at 1 and two more checks on one column, IS_NOT_NULL and DIFERENTE, before
     * the optional inclusive date bounds.
     */
    public List<Entidade> buscarListaVendedoresApogeus(LocalDate dataInicial, LocalDate dataFinal) {
        List<Condicao> condicoes = new ArrayList<>();

        // Tipo de Entidade
        condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        if (dataInicial != null) {
            condicoes.add(
                    new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        return buscarLista(Util.<Condicao>lista2Array(Condicao.class, condicoes));
    }


    /**
     * Formats the input and applies no active-only filter.
     */
    public Entidade buscarPorCpfCnpj(String cpfCnpj, TipoEntidade... tipoEntidades) {
        return buscarPorCpfCnpj(cpfCnpj, true, false, tipoEntidades);
    }

    /**
     * Caller chooses whether to format; still no active-only filter.
     */
    public Entidade buscarPorCpfCnpj(String cpfCnpj, boolean isFormatar, TipoEntidade... tipoEntidades) {
        return buscarPorCpfCnpj(cpfCnpj, isFormatar, false, tipoEntidades);
    }

    /**
     * Single equality lookup through buscarPor; a null id is passed to the condition as is.
     */
    public Entidade buscarPorCodigoWooCommerce(Long idWooCommerce) {
        return buscarPor(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idWooCommerce));
    }

    public Entidade buscarPorCodigoNuvemShop(Long codigoNuvemShop) {
        return buscarPor(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoNuvemShop));
    }
    
    
    /**
     * Active-only, formatted, restricted to the given types.
     */
    public Entidade buscarPorCpfCnpjAtivo(String cpfCnpj, TipoEntidade... tipoEntidades) {
    	return buscarPorCpfCnpj(cpfCnpj, true, true, tipoEntidades);
    }

    public Entidade buscarPorCpfCnpjAtivo(String cpfCnpj) {
        // Passes an empty array, so buscarPorCpfCnpj adds no type filter.
        return buscarPorCpfCnpj(cpfCnpj, true, true, new TipoEntidade[0]);
    }

    public Entidade buscarPorCpfCnpjAtivo(String cpfCnpj, boolean isFormatar, TipoEntidade... tipoEntidades) {
        return buscarPorCpfCnpj(cpfCnpj, isFormatar, true, tipoEntidades);
    }
    
    /**
     * Returns a supplier id only when exactly one active supplier's document starts with the root
     * of cnpj; no match or more than one gives null.
     */
    @SneakyThrows
    public Long buscarIdFornecedorUnicoPorRaizCnpj(String cnpj) {
        // cnpj must have at least 8 characters, or substring throws; its first 8 are split 2/3/3
        // with fixed strings between the groups, e.g. "12345678..." becomes "12", sep, "345", sep,
        // "678", sep, used as the COMECE_COM prefix.
        cnpj = (new StringBuilder())
                .insert(0, cnpj.substring(0, 2))
                .append(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")).append(cnpj.substring(2, 5))
                .append(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")).append(cnpj.substring(5, 8))
                .append("").toString();
        
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL("", ""));
        usql.add(new Referencia(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(TipoEntidade.FORNECEDOR.getCampo(), TipoEntidade.FORNECEDOR.getCampo()));
        usql.add(new Referencia(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, cnpj));
        usql.add(new Condicao(TipoEntidade.FORNECEDOR.getCampo(), Operador.IGUAL, 1));
        usql.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        // Limit 2 is enough to tell unique from ambiguous without reading every match.
        usql.setLimit(2);

        List<Long> lista = new ArrayList<>();
        // try-with-resources closes the Sql even if reading throws; @SneakyThrows lets checked
        // exceptions from this block pass without a throws clause.
        try (Sql sql = new Sql(usql)) {
            sql.executaQuery();
            while (sql.next()) lista.add(sql.getLong(""));
        }

        Long id = null;
        // Size 1 is the only case that yields an id; size 2 means the root is shared.
        if (lista.size() == 1) id = lista.get(0);

        return id;
    }

    /**
     * Shared body of the CPF/CNPJ lookups: equality on the document, an optional type group, and
     * an optional active filter, returning the buscarPor result.
     */
    public Entidade buscarPorCpfCnpj(String cpfCnpj, boolean isFormatar, boolean isApenasAtivos, TipoEntidade... tipoEntidades) {
        // Formatting runs before the empty check, so input that formats to an empty string returns
        // null without a query.
        if (isFormatar)
            cpfCnpj = CPFCNPJ.formataCpfCnpj(cpfCnpj);
        if (Util.stringNullOrEmpty(cpfCnpj))
            return null;

        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfCnpj));

        // A null or empty tipoEntidades adds no type group.
        if (!Util.arrayNullOrEmpty(tipoEntidades)) {
            condicoes.add(new Condicao(OperadorLogico.E));
            condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));

            // i puts E between type conditions but not after the last; two types A and B give "E (
            // A = 1 E B = 1 )", so every listed type flag must be set.
            int i = 1;
            for (TipoEntidade tipoEntidade : tipoEntidades) {
                condicoes.add(new Condicao(tipoEntidade.getCampo(), Operador.IGUAL, 1));
                if (i < tipoEntidades.length)
                    condicoes.add(new Condicao(OperadorLogico.E));
                i++;
            }

            condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // Active-only compares the column to the id of EnumSimNao.NAO.
        if (isApenasAtivos) 
            condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        return buscarPor(Util.<Condicao>lista2Array(Condicao.class, condicoes));
    }

    /**
     * Always formats; returns null, not an empty list, when the formatted value is empty; also
     * requires a column equal to 0 and sorts by the given Ordem.
     */
    public List<Entidade> buscarListaPorCpfCnpj(String cpfCnpj) {
        cpfCnpj = CPFCNPJ.formataCpfCnpj(cpfCnpj);
        if (Util.stringNullOrEmpty(cpfCnpj)) return null;

        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfCnpj));
        condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        return buscarLista(new Ordem(""), Util.<Condicao>lista2Array(Condicao.class, condicoes));
    }

    /**
     * Busca a Entidade pelo nome e CEP exatamente iguais
     * @param nome Nome
     * @param cep CEP
     * @return Pessoa encontrada, ou {@code null}
     */
    public Entidade buscarPorNomeCEP(String nome, String cep) {
        // Either value null or empty returns null with no query.
        if (Util.stringNullOrEmpty(nome) || Util.stringNullOrEmpty(cep)) return null;

        // CEP is reduced to digits and passed through Util.formatarString before comparison, while
        // the name is compared unchanged, so matching is exact.
        cep = Util.formatarString(Util.apenasNumeros(cep), "");

        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, nome));
        condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, cep));

        return buscarPor(Util.<Condicao>lista2Array(Condicao.class, condicoes));
    }

    /**
     * Seller flag at 1 plus equality on the code; a null code is passed into the condition.
     */
    public Entidade buscarVendedorPorCodigoApogeus(String codigoApogeus) {
        return buscarPor(
            new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
            new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoApogeus)
        );
    }
    
    public Entidade buscarPorIdMercadoLivre(Long idMercadoLivre) {
    	// Limit 1 with an Ordem makes the result predictable when several rows share the same id.
    	return buscarPor(
			1, new Ordem("", true),
			new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMercadoLivre)
    	);
    }
    
    /**
     * Reads one string column from the first row for the id; returns null when no row exists or
     * the column is null.
     */
    public String getCelularPorId(Long id) {

        String celular = null;

        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.IGUAL, id));

        Sql sql = new Sql(usql);
        sql.executaQuery();
        if (sql.next()) {
            celular = sql.getString(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return celular;
    }

    /**
     * Queries another table by entity id and a fixed value; one row is enough for true, and no
     * count is taken.
     */
    public boolean possuiNotaFiscal(Long idEntidade) {
    	
    	boolean possuiNotaFiscal = false;
    	
        USelect usql = new USelect(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
        
        usql.add(new ColunaSQL(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
        usql.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(usql);
        sql.executaQuery();
        
        if (sql.next()) {
        	possuiNotaFiscal = true;
        }
        
        sql.close();

    	return possuiNotaFiscal;
    }
    
    /**
     * Single equality lookup on the stock location id.
     */
    public Entidade buscarEntidadePorLocalEstoque(Long idLocalEstoque) {
    	return buscarPor(
			new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque)
    	);
    }
    
    /**
     * Copies image data from entity rows into new EntidadeImagem records, one incluir call per
     * row, while the result set is still open.
     */
    public void gravaImagemEntidadeEmEntidadeImagem() throws UnicoMensagemUsuarioException {
    	
    	USelect usql = new USelect(getTabela());
    	usql.add(new ColunaSQL(""));
    	usql.add(new ColunaSQL(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
    	usql.add(new ColunaSQL(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
    	// Parentheses wrap the OU, so a row qualifies when either the bytes column or the path
    	// column holds a value.
    	usql.add(new Condicao(Separador.ABRE_PARENTESIS));
    	usql.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
    	usql.add(new Condicao(OperadorLogico.OU));
    	usql.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
    	usql.add(new Condicao(Separador.FECHA_PARENTESIS));
    	
    	Sql sql = new Sql(usql);
    	sql.executaQuery();
    	
    	while (sql.next()) {
    		
    		Long idEntidade = sql.getLong("");
    		byte[] arquivo = sql.getBytes(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
    		String caminho = sql.getString(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
    		
    		EntidadeImagem entidadeImagem = new EntidadeImagem();
    		entidadeImagem.setIdEntidade(idEntidade);
    		// Each record gets a fixed description and type IMAGEM, whatever the source row holds.
    		entidadeImagem.setDescricao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
    		entidadeImagem.setTipoArquivo(TipoArquivoOS.IMAGEM);
    		
    		// A path is copied into both caminho and caminhoOriginal only when non-empty; bytes
    		// are set only when non-null, so a record may carry just one of them.
    		if( Util.stringNullOrEmpty(caminho) == false ) {
    			entidadeImagem.setCaminho(caminho);
    			entidadeImagem.setCaminhoOriginal(caminho);
    		}
    		
    		if (arquivo != null) {
    			entidadeImagem.setArquivo(arquivo);
    		}
    		
    		// incluir receives null as its second argument; nothing here clears or flags the
    		// source rows, so every call reads and inserts the same rows again.
    		EntidadeImagemCommonRN.getInstance().incluir(entidadeImagem, null);
    	}
    	
    	sql.close();
    }
    
    public Entidade buscarPorIdMerco(Long idMerco) {
    	return buscarPor(
			new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMerco)
    	);
    }
    

    /**
     * Lists entities with two flags set to EnumSimNao.SIM's id, starting at idInicial when it is
     * neither null nor zero, otherwise with no lower bound.
     */
    public List<Entidade> buscarListaEntidadeEnviarMercosPorMilles(Long idInicial) {

        List<Condicao> condicoes = new ArrayList<>();

        if (!Util.longNullOuZero(idInicial))
            condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idInicial));

        condicoes.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        condicoes.add(new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));

        return buscarLista(condicoes.toArray(new Condicao[0]));
    }

    // verifica se o codigo da entidade converte para numero e retorna true quando o codigo contem alfanumerico
    public boolean codigoEntidadeContemAlfanumerico() {
        // The result is sql.next() on a limit-1 query, true whenever any row satisfies the
        // Condicao; the IS_NUMBER expression is added as a ColunaSQL.
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(Funcao.IS_NUMBER, "", FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        usql.setLimit(1);

        Sql sql = new Sql(usql);
        sql.executaQuery();
        boolean next = sql.next();
        sql.close();

        return next;
    }

}
