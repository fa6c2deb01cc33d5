/*
 * Extends the DAV item layout with an id, serial numbers returned on reading, and CFOP id and code
 * fields. It builds its field map so that the inherited fields come before its own.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DavItemApi extends TabelaDavItem {

	@AnotacaoImportacaoCampo(descricao = "id")
	private Long id;

	/**
	 * Marked isTransient, so the field scan skips it and it never gets a LayoutCampo or an index.
	 */
	@AnotacaoImportacaoCampo(descricao = "Números de série do item.", isTransient=true, retornadoNaLeitura=true)
	private List<Object> numerosSerie;

	@AnotacaoImportacaoCampo(descricao = "Id da CFOP")
	private Long idCfop;

	@AnotacaoImportacaoCampo(descricao = "Código da CFOP", chavesEstrangeiras = "fk_davitem_cfop", tamanho = 20, nomeColuna = "codigo")
	private String codigoCfop;
	
	public List<Object> getNumerosSerie() {
		return numerosSerie;
	}

	public void setNumerosSerie(List<Object> numerosSerie) {
		this.numerosSerie = numerosSerie;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public String getCodigoCfop() {
		return codigoCfop;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}
	
	@Override
	protected Map<Integer, LayoutCampo> extrairCampos() {
		Map<Integer, LayoutCampo> campos;
		
		// On a cache miss, fields declared directly on the immediate superclass are numbered from
		// 1, and this class's fields continue after them. For example, with 5 superclass fields,
		// id, idCfop and codigoCfop get keys 6, 7 and 8, since numerosSerie is skipped.
		if ((campos = cacheCampos.get(this.getClass())) == null) {
			Map<Integer, LayoutCampo> vinDocumentoFatura = new TreeMap<Integer, LayoutCampo>();
			
			// campos da superclasse primeiro, depois os desta classe
			vinDocumentoFatura = super.extrairCampos(this.getClass().getSuperclass(), vinDocumentoFatura, 1);
			vinDocumentoFatura = super.extrairCampos(this.getClass(), vinDocumentoFatura, vinDocumentoFatura.size() + 1);
			
			// The map is returned but not cached here; caching is left to the caller, such as
			// LayoutTabela.getCampos.
			return vinDocumentoFatura;
		}

		// When a cached map already exists, this falls back to the base scan of this class's own
		// fields into the instance's campos map.
		return super.extrairCampos();
	}

}
