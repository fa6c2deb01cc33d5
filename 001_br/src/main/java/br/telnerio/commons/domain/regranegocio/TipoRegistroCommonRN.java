/*
 * Business rules for TipoRegistro records, plus a routine that seeds the table from
 * TipoRegistroEnum. populaTableTipoRegistroPadrao inserts a row for each constant whose code is
 * not found, maps that constant's id to the generated id, then rewrites, through CasoCommonRN,
 * each Caso whose tipoRegistro is one of those constant ids. A grid and a combo serve listing
 * screens.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TipoRegistroCommonDAO;
import br.telnerio.commons.domain.pojo.crm.Caso;
import br.telnerio.commons.domain.pojo.crm.TipoRegistro;
import br.telnerio.commons.domain.pojo.crm.TipoRegistroEnum;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipoRegistroCommonRN extends AbstractRegraNegocio<TipoRegistro, TipoRegistroCommonDAO> {

	public TipoRegistroCommonRN() {
		super(new TipoRegistroCommonDAO());
	}

	public TipoRegistroCommonRN(TipoRegistroCommonDAO dao) {
		super(dao);
	}

	public void populaTableTipoRegistroPadrao(Sessao sessao) throws UnicoMensagemUsuarioException {

		Map<Integer, Long> mapTipoRegistro = new HashMap<Integer, Long>();
		
		for (TipoRegistroEnum tre  : TipoRegistroEnum.values() ) {
			
			// The lookup goes through the pooled instance from getInstance() rather than this
			// object.
			TipoRegistro objTr1 = getInstance().buscarPorCodigo(tre.getCodigo());
			
			if(objTr1 == null){
				TipoRegistro objTr = new TipoRegistro();
				objTr.setCodigo(tre.getCodigo());
				objTr.setDescricao(tre.getDescricao());

				// incluir stores the row and returns the generated id; a constant with id 3 stored
				// as 17 puts 3 to 17 in the map.
				Long idGerado = incluir(objTr, sessao);
				
				mapTipoRegistro.put(tre.getId(), idGerado);
			}			
		}
		
		// Casos are loaded and scanned only when at least one row was inserted.
		if ( !mapTipoRegistro.isEmpty() ){
			List<Caso> casos = CasoCommonRN.getInstance().buscarLista();
			for(Caso caso : casos){
				// Following the example, a Caso with tipoRegistro 3 becomes 17; null or unmatched
				// values are skipped.
				if ( caso.getTipoRegistro() != null && mapTipoRegistro.containsKey(caso.getTipoRegistro()) )
				{
					alterarIdCaso (sessao, caso, mapTipoRegistro.get(caso.getTipoRegistro() ) );
				}
			}
		}
	}
	
	private void alterarIdCaso ( Sessao sessao, Caso caso, Long novoIdRegistro ) throws UnicoMensagemUsuarioException {
		// Saved through CasoCommonRN's alterar with the same session.
		caso.setTipoRegistro(novoIdRegistro);
		CasoCommonRN.getInstance().alterar(caso, sessao);
	}
	
	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> listaColunas = new ArrayList<ColunaSQL>();
		
		// The first column has two empty arguments, 10 and false.
		listaColunas.add(new ColunaSQL("", "", 10, false));
		listaColunas.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), 16, true));
		listaColunas.add(new ColunaSQL(LoteJoinville.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), 50, true));
		return new GridControler(sessao, this, listaColunas);
	}
	
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getSelectComboTipoRegistro());
	}
	
	public static TipoRegistroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoRegistroCommonRN.class);
	}


}
