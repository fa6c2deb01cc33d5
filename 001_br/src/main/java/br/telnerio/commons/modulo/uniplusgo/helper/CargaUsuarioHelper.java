/*
 * Writes the administrator users, mapped to DTOs through the session, as a four-space indented
 * UTF-8 JSON array into a file under the given root directory.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.uniplusgo.mapper.UsuarioMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.json.JSONException;

public class CargaUsuarioHelper {
    private final Sessao sessao;

    public CargaUsuarioHelper(Sessao sessao) {
        this.sessao = sessao;
    }

    public void exportar(Path diretorioRaiz) throws JSONException, IOException {
        String cargaUsuariosJSON = getUsuariosJSON();
        // Files.write with no options creates the file or truncates an existing one, so a repeated
        // export replaces the earlier content.
        Files.write(diretorioRaiz.resolve(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")), cargaUsuariosJSON.getBytes(StandardCharsets.UTF_8));
    }

    private String getUsuariosJSON() throws JSONException {
        List usuarios = UsuarioRN.getInstance().buscarAdministradores();
        return JSONUtil.getJSONArray(new UsuarioMapper(sessao).toDTOList(usuarios)).toString(4);
    }
}
