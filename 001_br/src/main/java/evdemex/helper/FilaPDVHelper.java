package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.FilaPDV;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FilaPDVRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.util.List;

import evdemex.RetornoImpressao;

/**
 * Helper para operações de fila de impressao.
 */
public class FilaPDVHelper {

	/**
	 * Método que irá retornar a fila pendente (getFilaPendente).
	 *
	 * Retorna a lista obtida de FilaPDVRN.getInstance().buscarFilasPendentes(filial).
	 *
	 * @param filial filial
	 * @return fila
	 */
	public List<FilaPDV> getFilaPendente(final String filial) {
		return FilaPDVRN.getInstance().buscarFilasPendentes(filial);
	}

	/**
	 *
	 * Atualiza fila de impressao para atendido (atualizaParaAtendido).
	 *
	 * A fila é buscada por FilaPDVRN.getInstance().buscarPorId(idFila) e excluída através de
	 * FilaPDVRN.getInstance().excluir, passando a sessão.
	 *
	 * Sem retorno de impressão, nada mais é feito.
	 *
	 * Se o tipo do documento da fila for DAV_OS, a OrdemServico correspondente recebe os dados do
	 * ECF e do COO do retorno de impressão e a data/hora de impressão, e é alterada através de OrdemServicoRN.
	 *
	 * Caso contrário, o Dav correspondente recebe os mesmos dados, é marcado como impresso e é
	 * alterado através de DavRN.
	 *
	 * @param retornoImpressao retornoImpressao
	 * @param idFila id da fila de impressão
	 * @param sessao sessao
	 * @throws UnicoMensagemUsuarioException Se ocorrer erro ao excluir ou alterar
	 */
	public void atualizaParaAtendido(final RetornoImpressao retornoImpressao, final Long idFila, final Sessao sessao)
			throws UnicoMensagemUsuarioException {

		FilaPDV pdv = FilaPDVRN.getInstance().buscarPorId(idFila);
		// The queue entry is deleted before the print return is checked, so a null return still
		// removes it. Its type and DAV id are read afterwards from the already-loaded object.
		FilaPDVRN.getInstance().excluir(pdv, sessao);

		if (retornoImpressao == null) {
			return;
		}

		// Any type other than DAV_OS, including an id that yields no enum, goes to the Dav branch.
		TipoDocumentoDAV tipoDocumentoDAV = (TipoDocumentoDAV) EnumUtils.getPorId(TipoDocumentoDAV.class, pdv.getTipoDav());

		if (tipoDocumentoDAV == TipoDocumentoDAV.DAV_OS) {
			OrdemServico os = OrdemServicoRN.getInstance().buscarPorId(pdv.getIdDav());
			// If the order is not found, nothing is updated, and the queue entry is already gone.
			if (os != null) {
				os.setEcfserie(retornoImpressao.getEcfSerie());
				os.setEcfmarca(retornoImpressao.getEcfMarca());
				os.setEcfmodelo(retornoImpressao.getEcfModelo());
				os.setEcfmfadicional(retornoImpressao.getEcfMfAdicional());
				os.setEcftipo(retornoImpressao.getEcfTipo());
				os.setCooGer(retornoImpressao.getCoo());
				// The print time is the time this return is processed, not a value from the print
				// return.
				os.setDataHoraImpressao(DataHoraFactory.getDataHora());

				OrdemServicoRN.getInstance().alterar(os, sessao);
			}
		} else {
			Dav dav = DavRN.getInstance().buscarPorId(pdv.getIdDav());
			if (dav != null) {
				dav.setEcfserie(retornoImpressao.getEcfSerie());
				dav.setEcfmarca(retornoImpressao.getEcfMarca());
				dav.setEcfmodelo(retornoImpressao.getEcfModelo());
				dav.setEcftipo(retornoImpressao.getEcfTipo());
				dav.setEcfmfadicional(retornoImpressao.getEcfMfAdicional());
				dav.setCooGer(retornoImpressao.getCoo());
				// Only the Dav gets the printed flag. The service order branch sets no equivalent.
				dav.setImpresso(true);
				dav.setDataHoraImpressao(DataHoraFactory.getDataHora());

				DavRN.getInstance().alterar(dav, sessao);
			}
		}
	}

	/**
	 * Decodifica a String passada usando como chave o nome da classe e do método chamador,
	 * percorrendo-a do fim para o início e aplicando XOR com duas chaves alternadas.
	 *
	 * @param parameter String codificada
	 * @return A String decodificada
	 */
	public static String decodificar(final Object parameter) {

		// Element 1 is the method that called decodificar. The result therefore depends on the
		// caller's class and method names, and renaming, moving or wrapping the call changes it.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// Gives class name followed by method name, e.g. "pkg.Cls" and "run" give "pkg.Clsrun".
		String id = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		int ultimoIdIndex = id.length() - 1;
		String decript = (String) parameter;
		int decriptLen = decript.length();
		char[] caracteres = new char[decriptLen];
		int chavePrimeira = 108;
		int chaveSegunda = 120;
		int idIndex = ultimoIdIndex;
		int index = decriptLen - 1;
		while (index >= 0) {
			caracteres[index] = (char) (chavePrimeira ^ (decript.charAt(index) ^ id.charAt(idIndex)));
			index--;
			if (index < 0) {
				break;
			}
			caracteres[index] = (char) (chaveSegunda ^ (decript.charAt(index) ^ id.charAt(idIndex)));
			index--;
			// The id position moves back once per pair of characters, so both characters of a pair
			// use the same id character. It wraps to the last one when exhausted.
			idIndex--;
			if (idIndex < 0) {
				idIndex = ultimoIdIndex;
			}
		}

		return new String(caracteres);
	}

}
