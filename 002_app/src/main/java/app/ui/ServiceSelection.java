/*
 * Holds, for one professional id, the full service catalog and a parallel vector of Boolean flags
 * saying which services the professional performs. The flags are loaded from the database, taken
 * from given vectors, or rebuilt from an id array, and flag i is meant to describe service i.
 */
package app.ui;

import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.customer2.DaoCliProf;

import java.util.Arrays;
import java.util.Vector;

public class ServiceSelection {

    private int professionalId;
    private Vector services;
    private Vector selected;

    /**
     * Loads the catalog and this professional's service ids immediately, so construction hits the
     * database.
     */
    public ServiceSelection(int professionalId) {
        this.professionalId = professionalId;
        loadServices();
    }

    /**
     * Stores the given vectors as they are, without checking that their sizes match.
     */
    public ServiceSelection(int professionalId, Vector services, Vector selected) {
        this.professionalId = professionalId;
        this.services = services;
        this.selected = selected;
    }

    public int getProfessionalId() {
        return professionalId;
    }

    public Vector getServices() {
        return services;
    }

    public Vector getSelected() {
        return selected;
    }

    /**
     * Accepts the pair only when both are non-null and equal in size; otherwise both are reset to
     * empty vectors.
     */
    public void setLists(Vector serv, Vector sel) {
        if (serv != null && sel != null && serv.size() == sel.size()) {
            services = serv;
            selected = sel;
        } else {
            services = new Vector();
            selected = new Vector();
        }
    }

    private void loadServices() {
        services = CatalogDao.listAllServices();
        selected = new Vector(services.size());

        if (professionalId == -1) {
            // Todos os serviços selecionados
            for (int i = 0; i < services.size(); i++) {
                selected.add(true);
            }
        } else {
            Vector ids = DaoCliProf.listServicoIds(professionalId);
            // A null or empty id list leaves every service unselected.
            if (ids == null || ids.size() == 0) {
                for (int i = 0; i < services.size(); i++) {
                    selected.add(false);
                }
            } else {
                for (int i = 0; i < services.size(); i++) {
                    CatalogItem service = (CatalogItem) services.get(i);
                    boolean contem = ids.contains(service.getId());
                    selected.add(contem);
                }
            }
        }
    }

    public boolean isActive() {
        return professionalId == 1;
    }

    /**
     * Sorting happens in place on the caller's array, which binarySearch needs; with ids {12,5}
     * sorted to {5,12}, a service with id 12 is flagged true and one with id 7 false.
     */
    public void setSelectedIds(int[] ids) {
        Arrays.sort(ids);
        selected = new Vector(services.size());
        if (ids == null || ids.length <= 0) {
            for (int i = 0; i < services.size(); i++) {
                selected.add(false);
            }
        } else {
            for (int i = 0; i < services.size(); i++) {
                CatalogItem service = (CatalogItem) services.get(i);
                boolean contem = Arrays.binarySearch(ids, service.getId()) >= 0;
                selected.add(contem);
            }
        }
    }
}
