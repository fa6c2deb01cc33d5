/*
 * Runs one SQL query over saldoestoque joined to produto and writes its rows to a file through
 * gerarArquivo and consumirSQL from AbstractGravaRegistroPaf. exportarRegistros stores the Sessao
 * in a field that registrosEstoque reads later, so gerar on the same instance relies on a session
 * set by an earlier exportarRegistros call. Both entry points share the same row writer and differ
 * only in where the file goes.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.domain.pojo.pafecf.ArquivoEstoque;
import br.telnerio.commons.modulo.pdv.regranegocio.ArquivoEstoqueRN;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;

import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

/**
 * Exports the stock of the session's filial at the reference date to the records file read by
 * GeraBlocoXEstoque, and keeps the ArquivoEstoque of that date.
 */
public class BlocoXEstoque extends AbstractGravaRegistroPaf {

	/**
	 * Selects each product not marked inactive that has a stock row for the filial bound to the
	 * single parameter, ordered by product codigo; s.quantidade is selected twice, as quantidade
	 * and as saldo, so both columns carry the same value.
	 */
	private static final String SQL_ESTOQUE = "select p.ean as gtin, p.iat, p.ippt, p.nome as descricao, p.unidademedida,"
			+ " p.tributacao as situacaotributaria, s.quantidade, p.preco as valorunitario, p.aliquotaicmsinterna as aliquotaicms,"
			+ " p.codigo, s.quantidade as saldo"
			+ " from saldoestoque s inner join produto p on p.id = s.idproduto"
			+ " where s.idfilial = ? and p.inativo = false"
			+ " order by p.codigo";

	private final GravacaoArquivoBlocoX gravacaoArquivoBlocoX;
	/**
	 * Not final: each exportarRegistros call replaces it, and gerar and registrosEstoque read
	 * whatever session was stored last.
	 */
	private Sessao sessao;

	public BlocoXEstoque(GravacaoArquivoBlocoX gravacaoArquivoBlocoX) {
		this.gravacaoArquivoBlocoX = gravacaoArquivoBlocoX;
	}

	public ArquivoEstoque exportarRegistros(LocalDate dataReferencia, Sessao sessao) throws UnicoMensagemUsuarioException {
		this.sessao = sessao;

		// Looks up the ArquivoEstoque for this filial and reference date, so repeated exports for
		// the same pair reuse one record.
		ArquivoEstoque arquivoEstoque = ArquivoEstoqueRN.getInstance().buscarPorFilial(sessao.getFilial().getId(), dataReferencia);
		// Only the first export for a filial and date inserts a new ArquivoEstoque, which is
		// persisted under the same session before any file is written.
		if (arquivoEstoque == null) {
			arquivoEstoque = new ArquivoEstoque();
			arquivoEstoque.setIdFilial(sessao.getFilial().getId());
			arquivoEstoque.setDataReferencia(dataReferencia);
			ArquivoEstoqueRN.getInstance().incluir(arquivoEstoque, sessao);
		}

		// Target directories are prepared before the file path is resolved and written.
		gravacaoArquivoBlocoX.criarDiretorios();
		// The file location comes from GeraBlocoXEstoque built with this ArquivoEstoque;
		// getAbsoluteFile resolves a relative path against the working directory.
		File registros = new GeraBlocoXEstoque(sessao, arquivoEstoque, gravacaoArquivoBlocoX).getRegistros().getAbsoluteFile();
		gerarArquivo(registros, this::registrosEstoque);
		return arquivoEstoque;
	}

	@Override
	public void gerar(File diretorio) {
		// Writes the same query output into the given directory, taking only the file name from a
		// GeraBlocoXEstoque that is built with null as its ArquivoEstoque.
		gerarArquivo(new File(diretorio, new GeraBlocoXEstoque(sessao, null, gravacaoArquivoBlocoX).getRegistros().getName()),
				this::registrosEstoque);
	}

	private void registrosEstoque(BufferedWriter writer) throws IOException {
		Sql sql = new SqlNativo(SQL_ESTOQUE);
		// The filial id is read from the stored session when the file is written, and it fills the
		// single placeholder in SQL_ESTOQUE.
		sql.setLong(1, sessao.getFilial().getId());
		consumirSQL(writer, sql);
	}
}
