/*
 * Business rules for bank records, built on a DAO: grid, prompt and combo controllers,
 * autocomplete lookups, a CSV import and helpers for choosing a bank at the point of sale. The
 * import parses CSV rows and indexes stored banks by ISPB and by code. It matches each row first
 * by ISPB and then by code, and inserts or updates the bank. It then refreshes commercial names
 * from a classpath resource. Both index maps are shared across the row loop and grow as banks are
 * inserted. The selection helpers sort and filter on text normalized without accents and in upper
 * case.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.BancoCommonDAO;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.modulo.financeiro.BancoCSV;

import com.opencsv.bean.CsvToBean;
import com.opencsv.bean.CsvToBeanBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.input.BOMInputStream;

/**
 * The DAO passed to the constructor is handed to the generic base class and is what getDao returns
 * to the methods below.
 */
public class BancoCommonRN extends AbstractRegraNegocio<Banco, BancoCommonDAO> 
{
	public BancoCommonRN()
	{
		super(new BancoCommonDAO());
	}
	
	public BancoCommonRN(BancoCommonDAO dao)
	{
		super(dao);
	}

	/**
	 * Builds four columns: the first has width 0 and a false flag, and the rest have width 50 or
	 * 100 and a true flag.
	 */
	@Override
	public GridControler getGrid(Sessao sessao) 
	{
		List<ColunaSQL> grid = new ArrayList<ColunaSQL>();
		grid.add(new ColunaSQL("",NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),0,false));
		grid.add(new ColunaSQL("",InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),50,true));
		grid.add(new ColunaSQL(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),100,true));
		grid.add(new ColunaSQL(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),100,true));
		return new GridControler<BancoCommonRN>(sessao,this,grid);
	}
	
	/**
	 * Reuses the same four grid columns from getGrid and adds two further columns for the prompt.
	 */
	public PromptControler<Banco,BancoCommonRN> getPrompt(Sessao sessao) 
	{
		return new PromptControler<Banco,BancoCommonRN>(getGrid(sessao), new ColunaSQL(""),new ColunaSQL(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
	}
	
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) 
	{
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
	
	public UnicoComboboxControler getComboPorCodigo() 
	{
		return new UnicoComboboxControler(getDao().getSelectComboPorCodigo());
	}
	
	/**
	 * The DAO result is cast unchecked to a bank list; the typed text and the limit are passed
	 * through unchanged.
	 */
	public List<Banco> getSelectAutocompleteWeb(String textoDigitado, int limit)
	{
		return (List<Banco>) getDao().getSelectAutocompleteWeb(textoDigitado, limit);
	}
	
	public List<Banco> getSelectAutocompletePorCodigoWeb(String textoDigitado, int limit)
	{
		return (List<Banco>) getDao().getSelectAutocompletePorCodigoWeb(textoDigitado, limit);
	}
	
	/**
	 * Takes the shared instance from the rule pool by class; the cast relies on the pool returning
	 * this type for that key.
	 */
	public static BancoCommonRN getInstance() 
	{
		return (BancoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(BancoCommonRN.class);
	}
	
	public void importarArquivoBanco(Sessao sessao, InputStream stream) throws UnicoMensagemUsuarioException {
	  // BOMInputStream drops a leading byte-order mark, so the first header cell is read without
	  // it; the reader, and the stream it wraps, close when the block ends.
	  try (final Reader reader =
	        new InputStreamReader(new BOMInputStream(stream), StandardCharsets.UTF_8)) {

	      final CsvToBean<BancoCSV> csvToBean = new CsvToBeanBuilder<BancoCSV>(reader)
	          .withType(BancoCSV.class).withIgnoreLeadingWhiteSpace(true).build();

	      final List<BancoCSV> bancos = csvToBean.parse();

	      final List<Banco> bancosLocal = this.buscarLista();

	      // The merge function keeps the first bank when two share a key, instead of toMap
	      // throwing IllegalStateException.
	      final Map<String, Banco> mapBcs = bancosLocal.stream()
	          .filter(p -> p.getIspb() != null).collect(Collectors.toMap(Banco::getIspb, p -> p, (p, q) -> p));

	      final Map<String, Banco> mapCodigos = bancosLocal.stream()
	          .filter(p -> p.getCodigo() != null).collect(Collectors.toMap(Banco::getCodigo, p -> p, (p, q) -> p));

	      for (BancoCSV b : bancos) {
	        // Code and ISPB are trimmed first, so a code cell holding only spaces becomes empty
	        // and is skipped below.
	        String codigo = b.getCodigo() != null ? b.getCodigo().trim() : null;
	        String ispb = b.getIspb() != null ? b.getIspb().trim() : null;
	        if (codigo == null || codigo.equalsIgnoreCase(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")))
	          continue;
	        if (codigo.equalsIgnoreCase(""))
	          continue;
	        // Blank names become null, and the setters below only apply non-null names, so a blank
	        // cell never erases a stored name.
	        final String nome = Util.stringNullOrEmpty(b.getNome()) ? null : b.getNome().trim();

	        final String nomeReduzido =
	            Util.stringNullOrEmpty(b.getNomeReduzido()) ? null : b.getNomeReduzido().trim();

	        final String acessoPrincial =
	            b.getAcessoPrincipal() != null ? b.getAcessoPrincipal().trim() : null;

	        // ISPB is matched before code: a row whose ISPB finds bank A and whose code finds bank
	        // B updates A.
	        Banco banco = null;
	        if (ispb != null) {
	          banco = mapBcs.get(ispb);
	        }
	        if (banco == null) {
	          banco = mapCodigos.get(codigo);
	        }

	        boolean alterado = false;

	        // A new bank leaves alterado false, because the later branch inserts it whenever its
	        // id is null.
	        if (banco == null) {
	          banco = new Banco();
	          banco.setCodigo(codigo);
	          banco.setIspb(ispb);
	        } else {
	          // A stored ISPB is only replaced by a different non-null one; a row without an ISPB
	          // never clears it.
	          if (ispb != null && !ispb.equals(banco.getIspb())) {
	            banco.setIspb(ispb);
	            alterado = true;
	          }
	        }
	        // If stored name is X and the row's name is blank, nome is null, so the check differs.
	        // X is kept, while access, start date and the clearing-participation flag are still
	        // copied, even when null.
	        if (!Objects.equals(banco.getNome(), nome)
	            || !Objects.equals(banco.getNomeReduzido(), nomeReduzido)
	            || !Objects.equals(banco.getAcessoPrincipal(), acessoPrincial)
	            || !Objects.equals(banco.getInicioOperacao(), b.getInicioOperacao())
	            || banco.isParticipaDaCompe() != b.isParticipaDaCompe()) {
	          alterado = true;
	          if (nome != null)
	            banco.setNome(nome);
	          if (nomeReduzido != null)
	            banco.setNomeReduzido(nomeReduzido);
	          banco.setParticipaDaCompe(b.isParticipaDaCompe());
	          banco.setAcessoPrincipal(acessoPrincial);
	          banco.setInicioOperacao(b.getInicioOperacao());
	        }
	        // After insertion the bank goes into both maps, so later rows of the same file with
	        // its ISPB or code update it instead of inserting again.
	        if (banco.getId() == null) {
            incluir(banco, sessao);
	          if (banco.getIspb() != null) {
	            mapBcs.put(banco.getIspb(), banco);
	          }
	          if (banco.getCodigo() != null) {
	            mapCodigos.put(banco.getCodigo(), banco);
	          }
	        } else if (alterado) {
	          alterar(banco, sessao);
	        }
	      }
        // This call catches and logs its own errors, so a failure here never reaches the catch
        // below.
        atualizarNomesComerciais();

	  } catch (Throwable e) {
	    throw new UnicoMensagemUsuarioException(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""),
	        InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), e);
	  }
	}

	
	/**
	 * Sends the resource entries to the DAO, which updates by ISPB and returns a count that is
	 * logged; errors are logged, not thrown.
	 */
	public void atualizarNomesComerciais() {
      try {
        int atualizados = ((BancoCommonDAO)getDao()).atualizarNomesComerciaisPorIspb(lerBancosNomeComercial());
        LogSistema.escreve(Log.UPDATEDB, new StringBuilder().insert(0, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")).append(atualizados).append(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).toString());
      }catch (Throwable e) {
          LogSistema.escreve(Log.ERRO, new StringBuilder().insert(0, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")).append(Util.getStackTrace(e)).toString());
      }
    }
	
	/**
	 * Returns an empty list and logs an error when the resource is absent. On an IOException it
	 * logs and returns the entries already read.
	 */
	private List<Banco> lerBancosNomeComercial(){
        
        List<Banco> bancos = new ArrayList<Banco>();
        try(InputStream is = getClass().getResourceAsStream(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))){
            if(is != null) {
                try(BufferedReader br = new BufferedReader(new InputStreamReader(is,StandardCharsets.UTF_8))){
                    // Only lines with at least three fields, a first field matching the pattern
                    // and a non-blank second field become banks.
                    br.lines().skip(1)//cabeçalho
                       .filter(p -> !Util.stringNullOrEmpty(p))
                       .map(linha -> linha.split(""))
                       .filter(item -> item.length >= 3 && item[ 0 ].trim().matches(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) && !Util.stringNullOrEmpty(item[ 1 ].trim()))
                       .forEach(item -> {
                    	   Banco b = new Banco();
                           b.setIspb(item[ 0 ].trim());
                           b.setNomeComercial(item[ 1 ].trim());
                           b.setPriorizarPdv("".equals(item[ 2 ].trim()));
                           bancos.add(b);                                 
                       });
                }
            } else {
                LogSistema.escreve(Log.ERRO, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
            }
        } catch (IOException e) {
            LogSistema.escreve(Log.ERRO, Util.getStackTrace(e));
        }
        return bancos;
    
	}
 
	/**
	 * Sorting on the negated flag puts prioritized banks first (false before true), then by
	 * normalized display name: a prioritized "Zeta" comes before a plain "Alfa".
	 */
	public List<Banco> ordenarParaSelecaoPdv(List<Banco> lista) {
        return lista.stream()
            .sorted(Comparator.comparing((Banco b) -> !b.isPriorizarPdv()).thenComparing(b -> normalizarParaPesquisa(getNomeExibicaoPdv(b))))
            .collect(Collectors.toList());
    }
 
    /**
     * An empty term returns the same list instance; otherwise a bank stays if its commercial name,
     * name, code or ISPB contains the term, e.g. "são" matches "SAO".
     */
    public List<Banco> filtrarParaSelecaoPdv(List<Banco> lista, String termo) {
        if(Util.stringNullOrEmpty(termo)) return lista;
        final String busca = normalizarParaPesquisa(termo);
        return lista.stream()
            .filter(b -> Stream.of(b.getNomeComercial(), b.getNome(), b.getCodigo(), b.getIspb())
            .anyMatch(campo -> normalizarParaPesquisa(campo).contains(busca)))
            .collect(Collectors.toList());
    }
 
    /**
     * Falls back to the registered name when the commercial name is null or empty.
     */
    public String getNomeExibicaoPdv(Banco b) {
        return Util.stringNullOrEmpty(b.getNomeComercial()) ? b.getNome() : b.getNomeComercial() ;
    }
 
    /**
     * Applying the same steps to both sides makes search and sorting blind to case, accents and
     * edge spaces.
     */
    private String normalizarParaPesquisa(String valor) {
        return Util.removerAcentos(valor).toUpperCase().trim();
    }
    
 
    /**
     * The resource is read again on each call; the ISPBs come back in file order.
     */
    public List<String> getIspbsBancosNomeComercial() {
        return this.lerBancosNomeComercial()
            .stream()
            .map(Banco::getIspb)
            .collect(Collectors.toList());
    }
	
}
