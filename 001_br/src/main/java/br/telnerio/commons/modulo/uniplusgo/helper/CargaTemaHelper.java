/*
 * Exports all themes into a load package. Themes are loaded and mapped to DTOs. For each DTO the
 * theme is fetched again by id, and its background, header, front page and logo images are loaded
 * and written into an image subfolder. The four values returned by those writes are set on the
 * DTO. The DTO list is then written as an indented UTF-8 JSON array, after the images so the image
 * fields are included.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.uniplusgo.Tema;
import br.telnerio.commons.domain.regranegocio.uniplusgo.TemaRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.uniplusgo.dto.tema.TemaDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.tema.TemaMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.json.JSONException;

public class CargaTemaHelper {
    private final Sessao sessao;
    private final CargaGoImagemResolver imagemResolver;

    public CargaTemaHelper(Sessao sessao, CargaGoImagemResolver imagemResolver) {
        this.sessao = sessao;
        this.imagemResolver = imagemResolver;
    }

    public void exportar(Path diretorioRaiz) throws JSONException, IOException {
        Path pathCarga = diretorioRaiz.resolve(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        Path diretorioImagem = diretorioRaiz.resolve(EnderecoSimples.IiIIiiiiiiIiiI(""));

        List<TemaDTO> dtos = mapearTemas();

        escreverImagens(dtos, diretorioImagem);

        Files.write(pathCarga, JSONUtil.getJSONArray(dtos).toString(4).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Maps every theme returned by the business-rule singleton; no branch filter is applied here,
     * unlike the promotional image export.
     */
    private List<TemaDTO> mapearTemas() {
        List<Tema> temas = TemaRN.getInstance().buscarLista();
        return new TemaMapper(sessao).toDTOList(temas);
    }

    private void escreverImagens(List<TemaDTO> dtos, Path diretorioImagem) throws IOException {
        // Created up front, including any missing parents, so each image write below has an
        // existing target directory.
        Path diretorioDestino = diretorioImagem.resolve(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        Files.createDirectories(diretorioDestino);
        for (TemaDTO dto : dtos) {
            // Reloads the theme by the DTO's id to reach its image data; if it is not found, no
            // file is written and the DTO keeps whatever image fields the mapper gave it.
            Tema tema = TemaRN.getInstance().buscarPorIdLazy(dto.getId());
            if (tema == null) {
                continue;
            }

            // All four images use the theme image type, each loaded from its stored data plus its
            // own path field.
            byte[] imagemBackgroundBytes = CargaImagemHelper.carregarBytesImagem(
                    tema.getImagemBackground(), tema.getCaminhoBackground(),
                    CargaGoImagemResolver.TipoImagemCargaGo.TEMA, imagemResolver);
            byte[] imagemHeaderBytes = CargaImagemHelper.carregarBytesImagem(
                    tema.getImagemHeader(), tema.getCaminhoHeader(),
                    CargaGoImagemResolver.TipoImagemCargaGo.TEMA, imagemResolver);
            byte[] imagemFrontPageBytes = CargaImagemHelper.carregarBytesImagem(
                    tema.getImagemFrontPage(), tema.getCaminhoFrontPage(),
                    CargaGoImagemResolver.TipoImagemCargaGo.TEMA, imagemResolver);
            byte[] imagemLogoBytes = CargaImagemHelper.carregarBytesImagem(
                    tema.getImagemLogo(), tema.getCaminhoLogo(),
                    CargaGoImagemResolver.TipoImagemCargaGo.TEMA, imagemResolver);

            // Each write gets a name made of a prefix followed by the theme id, the loaded bytes
            // and the shared destination folder, and its return value becomes the DTO's image
            // field.
            dto.setBackgroundImage(CargaImagemHelper.escreverImagem(
                    new StringBuilder().append(EnderecoSimples.IiIIiiiiiiIiiI("")).append(dto.getId()).toString(),
                    imagemBackgroundBytes, diretorioDestino));
            dto.setHeaderImage(CargaImagemHelper.escreverImagem(
                    new StringBuilder().append(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).append(dto.getId()).toString(),
                    imagemHeaderBytes, diretorioDestino));
            dto.setFrontPageImage(CargaImagemHelper.escreverImagem(
                    new StringBuilder().append(EnderecoSimples.IiIIiiiiiiIiiI("")).append(dto.getId()).toString(),
                    imagemFrontPageBytes, diretorioDestino));
            dto.setLogoImage(CargaImagemHelper.escreverImagem(
                    new StringBuilder().append(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).append(dto.getId()).toString(),
                    imagemLogoBytes, diretorioDestino));
        }
    }
}
