package br.com.brivora.mkmobile;

import br.com.brivora.mkmobile.util.Preferences;
import stubs.companyserver.CompanyServer;
import stubs.licenseserver.LicenseServer;

/**
 * The two servers' stand-ins from stubs/, started by the tests themselves: a fresh company server
 * (its store loaded anew from stubs/company-server/data.json) on a free port, with the app's
 * ip/porta settings pointed at it, and the licence server once on the port of the code's fixed
 * address (443), which the JVM settings of surefire map to this machine.
 */
public final class StandIns {

    private static CompanyServer company;
    private static LicenseServer license;

    public static CompanyServer company() throws Exception {
        if (company != null) company.stop();
        company = CompanyServer.start(0);
        Preferences.saveServerAddress("127.0.0.1", String.valueOf(company.port()));
        return company;
    }

    public static void stopCompany() {
        if (company != null) company.stop();
        company = null;
    }

    /**
     * Another test run on this machine may hold the port for a while: wait for it to be free.
     */
    public static void license() throws Exception {
        for (int i = 0; license == null; i++) {
            try {
                license = LicenseServer.start(LicenseServer.DEFAULT_PORT);
            } catch (java.net.BindException e) {
                if (i == 300) throw e;
                Thread.sleep(1000);
            }
        }
    }
}
