/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package cross.camera.Prisma;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="cross.camera.Prisma.permission.C2D_MESSAGE";
    }
}
