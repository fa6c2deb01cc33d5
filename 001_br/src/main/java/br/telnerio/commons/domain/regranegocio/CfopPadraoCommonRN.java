/*
 * Business rules for CfopPadrao records: a combo whose select comes from the DAO, two grid
 * definitions, and a synchronisation of the stored CFOPs with a text file. The import first groups
 * the stored records by code. Each file line then either inserts a new record or renames every
 * stored record with that code and removes the code from the map. Whatever is left in the map at
 * the end is set inactive.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CfopPadraoCommonDAO;
import br.telnerio.commons.domain.pojo.CfopPadrao;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CfopPadraoCommonRN extends AbstractRegraNegocio<CfopPadrao, CfopPadraoCommonDAO>{

    public CfopPadraoCommonRN() {
        super(new CfopPadraoCommonDAO());
    }

    public CfopPadraoCommonRN(CfopPadraoCommonDAO dao) {
        super(dao);
    }

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
    
	@Override
	public GridControler<CfopPadraoCommonRN> getGridCombo(Sessao sessao) {
		CfopPadraoCommonRN rn = this;
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), (3 ^ 3), (3 ^ 3) != 0));
		colunas.add(new ColunaSQL("", InstrucoesBanrisul.IiIIiiiiiiIiiI(""), 50, (2 ^ 3) != 0));
		return new GridControler<CfopPadraoCommonRN>(sessao, rn, colunas);
	}
	
    @Override
    public GridControler<CfopPadraoCommonRN> getGrid(Sessao sessao) {
    	CfopPadraoCommonRN rn = this;
		List<ColunaSQL> colunas = new ArrayList<>();
		// The first column gets 0 and false (2 & 5 is 0); 3 ^ 5 is 6, so the second column's flag
		// is true.
		colunas.add(new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), (2 & 5), (2 & 5) != 0));
		colunas.add(new ColunaSQL("", InstrucoesBanrisul.IiIIiiiiiiIiiI(""), 10, (3 ^ 5) != 0));
		colunas.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), 100, (-(-1)) != 0));
		return new GridControler<CfopPadraoCommonRN>(sessao, rn, colunas);
	}

	
	  public static CfopPadraoCommonRN getInstance() {
	        return PoolRegraNegocio.getInstance().getRegraNegocio(CfopPadraoCommonRN.class);
	  }

	  /**
	   * Each non-empty line is split by the helper's separator. Field 0, with accents removed, is
	   * parsed as a Long code, and field 1, trimmed, is the name. A code that is not a number
	   * throws NumberFormatException and stops the import at that line.
	   */
	  public void importarArquivoCfops(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
		InputStream  arquivo;
		CfopPadraoCommonRN rn = this;
		arquivo = inputStream;
		// Grouped into lists because several stored records may share one code; all of them are
		// renamed together.
		Map<Long, List<CfopPadrao>> cfopsBanco = rn.buscarLista().stream().collect(Collectors.groupingBy(CfopPadrao::getCodigo));
		
	     List<String> linhas = Util.inputStream2List(arquivo).stream().filter(linha -> {
	            if (!Util.stringNullOrEmpty(linha)) {
	                return 5 >> 2 != 0;
	            }
	            return false;
	       }).collect(Collectors.toList());
	    
	      for (String linha : linhas) {
	            String[] linhaFormatada = linha.split(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

	            Long codigo = Long.valueOf(Util.removerAcentos(linhaFormatada[3 ^ 3]));
                String nome = linhaFormatada[-(-1)].trim();
                
                List<CfopPadrao> cfops = cfopsBanco.get(codigo);
                
                if (Util.listNullOrEmpty(cfops)) {
                	CfopPadrao cfop = new CfopPadrao();
                	cfop.setCodigo(codigo);
                	cfop.setNome(nome);
                	rn.incluir(cfop, sessao);
	            } else {
	            	
	                // Matched records only get the new name; their inactive flag is left as it
	                // was.
	                for (CfopPadrao cfop : cfops) {
	                    cfop.setNome(nome); 
	                    rn.alterar(cfop, sessao);
	                }

	                // Removing the code keeps these records out of the inactivation below. A later
	                // line with the same code then finds no entry and inserts a new record.
	                cfopsBanco.remove(codigo);
	            }
	        }
	      
	      // Inativa os CFOPs que não constam mais no arquivo
	       List<CfopPadrao> listaInativar = cfopsBanco.entrySet().stream().flatMap(list -> list.getValue().stream()).collect(Collectors.toList());
	        // Records inserted above were never in the map, so none of them is inactivated here.
	        for (CfopPadrao cfop : listaInativar) {
	            cfop.setInativo((-(-1)) != 0);
	            rn.alterar(cfop, sessao);
	        }
		
}	
}
