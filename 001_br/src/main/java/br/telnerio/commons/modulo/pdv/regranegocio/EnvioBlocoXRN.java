/*
 * Business rules for Bloco X uploads (EnvioBlocoX) kept per branch. Most queries pass straight to
 * EnvioBlocoXDAO; the stock query filters errors here, while the Z-reduction query hands comErro
 * to the DAO. Two cleanup methods walk the uploads dated before the branch's obligation start and,
 * for those not in SUCESSO, delete the file through GravacaoArquivoBlocoX and then the record.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioBlocoX;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.EnvioBlocoXDAO;
import evdemex.geracaoarquivo.blocox.GravacaoArquivoBlocoX;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

public class EnvioBlocoXRN extends AbstractRegraNegocio<EnvioBlocoX, EnvioBlocoXDAO> {

	public EnvioBlocoXRN() {
		super(new EnvioBlocoXDAO());
	}

	@Override
	protected EnvioBlocoXDAO getDao() {
		return (EnvioBlocoXDAO) super.getDao();
	}

	public Set<String> getSetNomeArquivos(Long idFilial, TipoArquivoBlocoX tipoArquivo) {
		return getDao().getSetNomeArquivos(idFilial, tipoArquivo);
	}

	public EnvioBlocoX buscarPorArquivo(String arquivo) {
		return getDao().buscarPorArquivo(arquivo);
	}

	public EnvioBlocoX buscarPorArquivoEstoque(Long idArquivo) {
		return getDao().buscarPorArquivoEstoque(idArquivo);
	}

	public EnvioBlocoX buscarPorReducaoZ(Long idReducaoZ) {
		return getDao().buscarPorReducaoZ(idReducaoZ);
	}

	public List<EnvioBlocoX> consultarReducaoZ(Long idFilial, LocalDate inicio, LocalDate fim, String ecf, boolean comErro) {
		return getDao().consultarReducaoZ(idFilial, inicio, fim, ecf, comErro);
	}

	/**
	 * Uses the session's branch; if getFilial returns null, getId throws NullPointerException.
	 */
	public List<EnvioBlocoX> consultarReducaoZ(Sessao sessao, LocalDate inicio, LocalDate fim, String ecf, boolean comErro) {
		return consultarReducaoZ(sessao.getFilial().getId(), inicio, fim, ecf, comErro);
	}

	public List<EnvioBlocoX> consultarEstoque(Sessao sessao, LocalDate inicio, LocalDate fim, boolean comErro) {
		// removeIf below works on this list in place, so the DAO must return a modifiable list.
		List<EnvioBlocoX> lista = getDao().consultarEstoque(sessao.getFilial().getId(), inicio, fim);
		if (comErro) {
			// With comErro only failed uploads remain: of three uploads in SUCESSO, ECF_INATIVA
			// and any other status, just the third is returned.
			lista.removeIf(envio -> envio.getStatus() == StatusEnvioBlocoX.SUCESSO || envio.getStatus() == StatusEnvioBlocoX.ECF_INATIVA);
		}
		return lista;
	}

	public int getQuantidadeDiasSemTransmitir(Long idFilial) {
		return getDao().getQuantidadeDiasSemTransmitir(idFilial);
	}

	public static EnvioBlocoXRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EnvioBlocoXRN.class);
	}

	/** Removes the unsent uploads (and their files) dated before the start of the filial's obligation. */
	public void removerEnviosAntesInicioObrigacao(Sessao sessao, GravacaoArquivoBlocoX gravacaoArquivoBlocoX) throws UnicoMensagemUsuarioException {
		// Within each upload the file is deleted before the record; if excluirArquivo or excluir
		// throws, the loop stops and later uploads are kept.
		for (EnvioBlocoX envio : getDao().buscarListaAntesInicioObrigacao(sessao)) {
			if (envio.getStatus() != StatusEnvioBlocoX.SUCESSO) {
				// An upload with no file name has only its record removed.
				if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(envio.getArquivo())) {
					gravacaoArquivoBlocoX.excluirArquivo(envio.getArquivo());
				}
				excluir(envio, sessao);
			}
		}
	}

	public void excluirArquivosEstoqueDesobrigado(Sessao sessao, GravacaoArquivoBlocoX gravacaoArquivoBlocoX) throws UnicoMensagemUsuarioException {
		for (EnvioBlocoX envio : getDao().buscarListaAntesInicioObrigacao(sessao)) {
			// Narrower than removerEnviosAntesInicioObrigacao: only ESTOQUE uploads not in
			// SUCESSO, taken from the same DAO list, so every upload deleted here is one that
			// method would also delete.
			if (envio.getTipoArquivo() == TipoArquivoBlocoX.ESTOQUE && envio.getStatus() != StatusEnvioBlocoX.SUCESSO) {
				gravacaoArquivoBlocoX.excluirArquivo(envio.getArquivo());
				excluir(envio, sessao);
			}
		}
	}
}
