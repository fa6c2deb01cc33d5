/*
 * Binds AbstractDAO to ImagemPDV and adds no members of its own.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.ImagemPDV;

public class ImagemPDVCommonDAO extends AbstractDAO<ImagemPDV> {
}
